/*
 * Flattens a servlet request's parameters into a new HashMap of name to one value; a request
 * without parameters gives an empty map, and the map does not keep the parameters' order.
 */
package com.elrotec.core.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class RequestUtil {

	/**
	 * 请求参数转为map, 多值参数取第一个值
	 */
	public static Map<String, String> request2Map(HttpServletRequest req) {
		Map<String, String> map = new HashMap<String, String>();
		Enumeration<String> names = req.getParameterNames();
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			map.put(name, req.getParameter(name));
		}
		return map;
	}
}
