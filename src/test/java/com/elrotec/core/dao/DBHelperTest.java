/*
 * Checks the SQL that DBHelper.getPageQuerySQL builds from a base query, a SearchMode, a PageMode
 * and an OrderMode. The bound values go either into a List in placeholder order or into a Map
 * under generated names.
 */
package com.elrotec.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrotec.core.dao.search.CASESENSITIVESETTING;
import com.elrotec.core.dao.search.SEARCHTYPE;
import com.elrotec.core.dao.search.SearchMode;
import com.elrotec.core.dao.search.SearchableField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class DBHelperTest {

	/**
	 * One field for each way a condition is written; case-insensitive fields lowercase column and
	 * value, so %AbC% binds as %abc% and T as t.
	 */
	private static SearchMode search() {
		SearchMode search = new SearchMode();
		search.addSearchField(new SearchableField("name", "%AbC%", CASESENSITIVESETTING.CASEINSENSITIVE), SEARCHTYPE.LIKE);
		search.addSearchField(new SearchableField("kind", "B", CASESENSITIVESETTING.CASESENSITIVE), SEARCHTYPE.IN);
		search.addSearchField(new SearchableField("city", "X", CASESENSITIVESETTING.CASESENSITIVE), SEARCHTYPE.EQUALS);
		search.addSearchField(new SearchableField("tag", "T", CASESENSITIVESETTING.CASEINSENSITIVE), SEARCHTYPE.EQUALS);
		return search;
	}

	private static OrderMode order() {
		OrderMode order = new OrderMode();
		order.getAscList().add("a");
		order.getDescList().add("b");
		return order;
	}

	@Test
	public void listFormGivesPlaceholdersAndValuesInOrder() {
		// The list already holds a value; the builder appends after it rather than clearing it.
		List values = new ArrayList();
		values.add("first");
		// Page 3 of size 10 binds limit 10 and offset (3-1)*10 = 20.
		String sql = DBHelper.getPageQuerySQL("select * from t", search(), new PageMode().setPageIndex(3).setPageSize(10),
				order(), values);
		assertEquals("select * from t where 1=1 and lower(name) like ? and kind in( ?) and city = ? and lower(tag) = ?"
				+ " order by a asc , b desc limit ? offset ?", sql.replaceAll("\\s+", " ").trim());
		assertEquals(Arrays.asList("first", "%abc%", "B", "X", "t", 10, 20), values);

		values.clear();
		assertEquals("select * from t", DBHelper.getPageQuerySQL("select * from t", null, null, null, values).trim());
		assertEquals(0, values.size());
		DBHelper.getPageQuerySQL("select * from t", null, new PageMode(), null, values);
		// A bare PageMode binds limit 20 and offset 0, so 20 is the default page size.
		assertEquals("a page index left out is the first page", Arrays.asList(20, 0), values);
	}

	@Test
	public void mapFormNamesEachValue() {
		Map values = new HashMap();
		// Page 2 with the default size 20 binds limit 20 and offset 20.
		String sql = DBHelper.getPageQuerySQL("select * from t", search(), new PageMode().setPageIndex(2), order(), values);
		Matcher m = Pattern.compile(":(\\w+)").matcher(sql);
		List named = new ArrayList();
		while (m.find()) {
			assertEquals(true, values.containsKey(m.group(1)));
			named.add(values.get(m.group(1)));
		}
		assertEquals(Arrays.asList("%abc%", "B", "X", "t", 20, 20), named);
		// Equal sizes mean the map holds no value that the SQL does not name.
		assertEquals(named.size(), values.size());
		assertTrue(sql.contains(" order by a asc , b desc "));
	}
}
