/*
 * Wraps text in an HTML span whose body is cut to a length and whose title holds the full escaped
 * text.
 */
package com.elrotec.core.util;

import org.apache.commons.lang.StringEscapeUtils;

public class HtmlUtil
{
    @SuppressWarnings("all")
    public static String limitLen(String str, Integer len)
    {
        if (str == null) {
            return "<span></span>";
        }
        String content = str;
        // Example: "abcdef" with len 3 shows "abc..."; null gives an empty span.
        if (str.length() > len) {
            content = content.substring(0, len) + "...";
        }
        return "<span title=\"" + StringEscapeUtils.escapeHtml(str) + "\">"
                + StringEscapeUtils.escapeHtml(content) + "</span>";
    }
}
