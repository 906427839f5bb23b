package com.elrotec.core.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtil {

	public static <T> List<T> asList(T... args) {
		List<T> list = new ArrayList<T>();
		for (T t : args) {
			list.add(t);
		}
		return list;
	}

	public static boolean isBlank(Collection c) {
		return c == null || c.isEmpty();
	}

	public static boolean isEmpty(Collection c) {
		return isBlank(c);
	}
}
