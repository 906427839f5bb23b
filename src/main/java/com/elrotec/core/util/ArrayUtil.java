/*
 * Small array helpers: a null-or-empty test and a joiner.
 */
package com.elrotec.core.util;

public class ArrayUtil {
	public static boolean isBlank(Object[] args) {
		return args == null || args.length == 0;
	}

	public static <T> String concact(T[] arr, String splitChar) {
		StringBuilder builder = new StringBuilder();
		for (T t : arr) {
			builder.append(t.toString()).append(splitChar);
		}
		// Removes the trailing separator, so ["a","b"] with "," gives "a,b"; an empty array gives
		// an empty string.
		if (builder.length() > 0) {
			builder.delete(builder.length() - splitChar.length(),
					builder.length());
		}
		return builder.toString();
	}

}
