package com.elrotec.core.util;

import java.util.List;

/**
 * Serves fixed-size, 1-based pages from an in-memory list; the page size falls back to 8 when
 * unset or not positive.
 */
public class MemListPagableHelper<T> {

	List<T> list;
	int pageSize;
	public int getPageSize() {
		return pageSize <=0?8:pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setList(List<T> list) {
		this.list = list;
	}
	
	public List<T> getPageList(int pageIndex){
		if(list==null||list.size()==0)
			return null;
		if(pageIndex<1)
			pageIndex=1;
		int count=list.size();
		// With 20 items and size 8, page 3 spans 16 to 20; a page past the end gives beg>=end and
		// null. The result is a subList view of the held list.
		int beg=(pageIndex-1)*this.getPageSize();
		int end=pageIndex*this.getPageSize();
		beg=beg<0?0:beg;
		end=end>count?count:end;
		if(beg>=end){
			return null;
		}
		return this.list.subList(beg, end);
	}
	
	
}
