/*
 * Set only through the constructor; SearchMode pairs it with a SEARCHTYPE, and a case-insensitive
 * setting makes DBHelper lowercase both the column and the bound value, as %AbC% binding as %abc%
 * shows.
 */
package com.elrotec.core.dao.search;

/**
 * 
 * 查询字段: 列名, 值及大小写设置
 * 
 */
public class SearchableField {

	private String fieldName;
	private Object fieldValue;
	private CASESENSITIVESETTING caseSetting;

	public SearchableField(String fieldName, Object fieldValue, CASESENSITIVESETTING caseSetting) {
		this.fieldName = fieldName;
		this.fieldValue = fieldValue;
		this.caseSetting = caseSetting;
	}

	public String getFieldName() {
		return fieldName;
	}

	public Object getFieldValue() {
		return fieldValue;
	}

	public CASESENSITIVESETTING getCaseSetting() {
		return caseSetting;
	}
}
