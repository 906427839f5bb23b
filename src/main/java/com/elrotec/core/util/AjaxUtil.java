/*
 * Helpers for AJAX handlers: one compares a request flag with an expected value, and the others
 * write fixed JSON results to the response.
 */
package com.elrotec.core.util;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

public class AjaxUtil {

	/**
	 * The two arguments are compared, ignoring case, only when StrUtil.isHasBlank reports neither
	 * as blank; otherwise the result is false.
	 */
	public static boolean isAsyn(String str, String flag) {
		boolean ret = StrUtil.isHasBlank(str, flag);
		if (!ret) {
			return str.equalsIgnoreCase(flag);
		}
		return false;
	}

	/**
	 * Treats "1" as the value that marks a request asynchronous.
	 */
	public static boolean isAsyn(String isAsync) {
		return isAsyn(isAsync, "1");
	}

	/**
	 * <ul>
	 * <li>json to client:{"result":"true","code":0}</li>
	 * <ul>
	 * 
	 * @param response
	 * @throws IOException
	 */
	public static void outputSuccessCommon(HttpServletResponse response)
			throws IOException {
		response.setContentType("text/json;charset=utf-8");
		PrintWriter out = response.getWriter();
		out.println("{\"result\":\"true\",\"code\":0}");
		out.flush();
		// Closing the writer ends the response body, so callers must not write to it afterwards.
		out.close();
	}

	/**
	 * <ul>
	 * <li>json to client:{"result":"fail","code":1}</li>
	 * <ul>
	 * 
	 * @param response
	 * @throws IOException
	 */
	public static void outputFailMsgCommon(HttpServletResponse response)
			throws IOException {
		response.setContentType("text/json;charset=utf-8");
		PrintWriter out = response.getWriter();
		out.println("{\"result\":\"fail\",\"code\":1}");
		out.flush();
		out.close();
	}
}
