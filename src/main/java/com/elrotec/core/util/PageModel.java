/*
 * Holds one page of results with its counters; hasNext is true while currentPage is below
 * pageCount.
 */
package com.elrotec.core.util;

import java.util.ArrayList;
import java.util.List;

public class PageModel<T> {

	public int pageCount;
	public int currentPage;
	public int pageSize;
	public List<T> list;
	
	public PageModel(){
		list=new ArrayList<T>();
	}
	
	public boolean hasNext(){
		return this.currentPage<this.pageCount;
	}
}
