/*
 * Builds paged query SQL by appending an optional where clause, an order-by clause and a
 * limit/offset clause to a base statement, while collecting bind values for the caller. Each step
 * has a List form that uses positional ? markers and a Map form that uses named :pageField
 * markers. The where clause is built first, so its values enter the collection before the two
 * paging values, matching the order of their markers in the text.
 */
package com.elrotec.core.dao;

import com.elrotec.core.dao.search.SearchMode;

import java.util.List;
import java.util.Map;

/**
 *
 * 组装sql语句的工具类
 *
 */
public class DBHelper {


	/**
	 * 
	 * 组装分页查询的sql
	 * 
	 * @param sql
	 *            对应的数据库sql
	 * @param searchMode
	 *            查询条件组装对象（组装在where语句之后的部分）
	 * @param pageMode
	 *            分页条件对象
	 * @param orderMode
	 *            排序对象
	 * @param valueList
	 *            查询的字段list(最终生成的查询里面要带的参数)
	 * @return 总的sql数据
	 */
	public static String getPageQuerySQL(String sql, SearchMode searchMode, PageMode pageMode,
			OrderMode orderMode, List valueList) {
		StringBuilder sd = new StringBuilder();
		sd.append(sql);
		if (searchMode != null) {
			// Only the search conditions get the where prefix, so the base sql must not already
			// hold a where clause or two would appear.
			sd.append(" where ").append(searchMode.buildSearchSQL(valueList));
		}
		String orderBy = getOrderBySQL(orderMode, valueList);
		String pageSQL = getPageBySQL(pageMode, valueList);
		// Example: base select * from t, no search mode, asc list [a], page 2 of size 10 yields
		// select * from t, then order by a asc, then limit ? offset ?, with 10 and 10 added to
		// valueList.
		sd.append(" ").append(assemblePageOrderSQL(pageSQL, orderBy));
		return sd.toString();
	}

	/**
	 * 
	 * 组装分页查询的sql
	 * 
	 * @param sql
	 *            对应的数据库sql
	 * @param searchMode
	 *            查询条件组装对象（组装在where语句之后的部分）,和valueMap一起使用
	 * @param pageMode
	 *            分页条件对象
	 * @param orderMode
	 *            排序对象
	 * @param valueMap
	 *            查询的字段map对象(最终生成的查询里面要带的参数,列名和列值的映射)
	 * 
	 * 
	 * @return 总的sql数据
	 */
	public static String getPageQuerySQL(String sql, SearchMode searchMode, PageMode pageMode,
			OrderMode orderMode, Map valueMap) {
		StringBuilder sd = new StringBuilder(sql);
		if (searchMode != null) {
			sd.append(" where ").append(searchMode.buildSearchSQL(valueMap));
		}
		String orderBy = getOrderBySQL(orderMode, valueMap);
		String pageSQL = getPageBySQL(pageMode, valueMap);
		sd.append(" ").append(assemblePageOrderSQL(pageSQL, orderBy));
		return sd.toString();
	}

	/**
	 * 
	 * 获取order by 查询语句, 调用此类，valueList的数据为新加的数据在自己传入的valueList后面
	 * 
	 */
	protected static String getOrderBySQL(OrderMode mode, List valueList) {
		StringBuilder sd = new StringBuilder();
		if (mode != null) {
			// i records whether order by has been written; it becomes 1 there, and the loops test
			// i++ > 1 so the first column gets no comma and every later one gets one, including
			// the first desc column after asc ones. Asc [a,b] with desc [c] gives order by a asc ,
			// b asc , c desc. A null mode or two empty lists gives an empty string.
			int i = 0;
			if (mode.getAscList() != null && !mode.getAscList().isEmpty()) {
				if (i == 0) {
					i++;
					sd.append(" order by ");
				}
				for (String str : mode.getAscList()) {
					if (i++ > 1) sd.append(", ");
					sd.append(str).append(" asc ");
				}
			}
			if (mode.getDescList() != null && !mode.getDescList().isEmpty()) {
				if (i == 0) {
					i++;
					sd.append(" order by ");
				}
				for (String str : mode.getDescList()) {
					if (i++ > 1) sd.append(", ");
					sd.append(str).append(" desc ");
				}
			}
		}
		return sd.toString();
	}

	/**
	 * 
	 * 组装order by 查询语句 ,调用此类，valueMap的数据为新加的数据在自己传入的valueMap后面
	 * 
	 */
	protected static String getOrderBySQL(OrderMode mode, Map valueMap) {
		StringBuilder sd = new StringBuilder();
		int fieldIndex = 0;
		if (mode != null) {
			int i = 0;
			if (mode.getAscList() != null && !mode.getAscList().isEmpty()) {
				if (i == 0) {
					i++;
					sd.append(" order by ");
				}
				for (String str : mode.getAscList()) {
					// Commas here follow fieldIndex rather than i, and the text produced matches
					// the List version.
					if (fieldIndex++ > 0) sd.append(", ");
					sd.append(str).append(" asc ");
				}
			}
			if (mode.getDescList() != null && !mode.getDescList().isEmpty()) {
				if (i == 0) {
					i++;
					sd.append(" order by ");
				}
				for (String str : mode.getDescList()) {
					if (fieldIndex++ > 0) sd.append(", ");
					sd.append(str).append(" desc ");
				}
			}
		}
		return sd.toString();
	}

	/**
	 * 
	 * 获取分页组装sql， 调用此类，valueList的数据为新加的数据在自己传入的valueList后面
	 * 
	 */
	protected static String getPageBySQL(PageMode pageMode, List valueList) {
		StringBuilder sd = new StringBuilder();
		if (pageMode != null) {
			Integer pageIndex = pageMode.getPageIndex();
			// A null index becomes page 1 and a null size becomes 20; the offset is (pageIndex -
			// 1) * pageSize, so page 3 of size 20 skips 40 rows.
			pageIndex = pageIndex == null ? 1 : pageIndex;
			Integer pageSize = pageMode.getPageSize();
			pageSize = pageSize == null ? 20 : pageSize;
			sd.append(" limit ").append(" ? ");
			sd.append(" offset ").append(" ? ");
			// Size is added before offset because the limit marker comes before the offset marker
			// in the text.
			valueList.add(pageSize);
			valueList.add((pageIndex - 1) * pageSize);
		}
		return sd.toString();
	}

	/**
	 * 
	 * 调用此类，valueMap的数据为新加的数据在自己传入的valueMap后面
	 * 
	 * 获取分页组装sql
	 * 
	 */
	protected static String getPageBySQL(PageMode pageMode, Map valueMap) {
		StringBuilder sd = new StringBuilder();
		if (pageMode != null) {
			Integer pageIndex = pageMode.getPageIndex();
			pageIndex = pageIndex == null ? 1 : pageIndex;
			Integer pageSize = pageMode.getPageSize();
			pageSize = pageSize == null ? 20 : pageSize;
			sd.append(" limit ").append(" :pageField1 ");
			sd.append(" offset ").append(" :pageField2 ");
			// These fixed keys replace any entries of the same name already in valueMap.
			valueMap.put("pageField1", pageSize);
			valueMap.put("pageField2", (pageIndex - 1) * pageSize);
		}
		return sd.toString();
	}

	/***
	 * 组装order by and limit 的查询语句
	 */
	protected static String assemblePageOrderSQL(String pageSQL, String orderSQL) {
		// Order-by must come before limit/offset in the statement, so the order text is placed
		// first; when both are empty only a space is returned.
		return orderSQL + " " + pageSQL;
	}
}
