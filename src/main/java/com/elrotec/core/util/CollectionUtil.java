/*
 * Collection helpers: asList delegates to ParamsUtil, while isBlank and isEmpty are the same test,
 * true for null or for no elements.
 */
package com.elrotec.core.util;

import java.util.Collection;
import java.util.List;

public class CollectionUtil {

	public static <T> List<T> asList(T... args) {
		return ParamsUtil.asList(args);
	}

	public static boolean isBlank(Collection c) {
		return c == null || c.isEmpty();
	}

	public static boolean isEmpty(Collection c) {
		return isBlank(c);
	}
}
