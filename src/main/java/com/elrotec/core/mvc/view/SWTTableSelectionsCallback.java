/*
 * Callback run once on the whole array of selected SWT table rows.
 */
package com.elrotec.core.mvc.view;

import org.eclipse.swt.widgets.TableItem;

public interface SWTTableSelectionsCallback {
	<T> T doOnSelections(TableItem items[])throws Exception;
}
