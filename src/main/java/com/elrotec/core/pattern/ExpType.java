/*
 * Selects which branch PatternUtil takes for an Exp: regex scanning or the XPath parser.
 */
package com.elrotec.core.pattern;

/**
 * <code>ExpType</code>匹配表达式的类型:xpath或正则表达式
 */
public enum ExpType {
	xpath,
	regex;
}
