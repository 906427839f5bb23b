/*
 * Holds ascending and descending column lists; DBHelper emits the ascending columns before the
 * descending ones, and the setters return this so calls can chain.
 */
package com.elrotec.core.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 排序条件, 列名按加入的顺序排序
 * 
 */
public class OrderMode {

	private List<String> ascList = new ArrayList<String>();

	private List<String> descList = new ArrayList<String>();

	public List<String> getAscList() {
		return ascList;
	}

	public OrderMode setAscList(List<String> ascList) {
		this.ascList = ascList;
		return this;
	}

	public List<String> getDescList() {
		return descList;
	}

	public OrderMode setDescList(List<String> descList) {
		this.descList = descList;
		return this;
	}
}
