/*
 * Resolves a link against the URL of the page it came from. Links starting with http or www stay
 * as they are, root-relative links get the host prefix, and other links are joined to the
 * reference page's directory.
 */
package com.elrotec.core.util;

public class URLDecorator {

	/**
	 * 获取主机+当前目录
	 * @param url
	 * @return
	 */
	public static String decorate(String url,String host,String referenceUrl) {
		if (host == null) {
			int fromIndex = 0;
			if (referenceUrl.indexOf("http") != -1) {
				fromIndex = 8;
			}
			int ind = referenceUrl.indexOf("/", fromIndex);
			if (ind == -1) {
				host = referenceUrl;
			} else {
				host = referenceUrl.substring(0, ind);
			}
		}
		if (url.indexOf("/") == 0) {
			url = host + url;
		} else if (url.indexOf("http") == 0 || url.indexOf("www") == 0) {
			// 已是完整地址，保持不变
		} else {
			int lindex = referenceUrl.lastIndexOf("/");
			int findex = referenceUrl.indexOf("/");
			if (lindex == findex + 1) {
				url = host + "/" + url;
			} else {
				url = referenceUrl.substring(0, lindex + 1) + url;
			}
		}
		return url;
	}

}
