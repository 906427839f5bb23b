/*
 * Mutable paging settings whose setters return this so calls can chain; pageIndex starts unset and
 * pageSize starts at 20, and DBHelper turns a null index into 1 and a null size into 20.
 */
package com.elrotec.core.dao;

/**
 * 
 * 分页条件
 * 
 */
public class PageMode {

	/**
	 * 起始查询下标， 从1开始
	 */
	private Integer pageIndex;

	/**
	 * 每页要获取的数据量
	 */
	private Integer pageSize = 20;

	public Integer getPageIndex() {
		return pageIndex;
	}

	public PageMode setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
		return this;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public PageMode setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	/**
	 * 
	 * 获得默认配置的实例
	 * 
	 */
	public static PageMode getInstance() {
		return new PageMode();
	}

}
