/*
 * Argument check that throws IllegalArgumentException, with the given message or a default one,
 * when the condition is false.
 */
package com.elrotec.core.util;

public class Assert {

	public static void isTrue(boolean condition) {
		isTrue(condition, "assert failed, the condition is false");
	}

	public static void isTrue(boolean condition, String message) {
		if (!condition) {
			throw new IllegalArgumentException(message);
		}
	}
}
