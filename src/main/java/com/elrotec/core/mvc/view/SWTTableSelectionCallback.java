/*
 * Callback run on one SWT table row; it returns a result for that row.
 */
package com.elrotec.core.mvc.view;

import org.eclipse.swt.widgets.TableItem;

public interface SWTTableSelectionCallback<T> {
	T doOnSelection(TableItem item)
			throws Exception;
}
