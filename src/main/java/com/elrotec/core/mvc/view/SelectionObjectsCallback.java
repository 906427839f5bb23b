/*
 * Callback that takes an object built from a selection and returns a result.
 */
package com.elrotec.core.mvc.view;

public interface SelectionObjectsCallback<T,R> {
	public R doOnSelectionObject(T obj) throws Exception;
}
