/*
 * Checks the SQL that Annotation2SQLUtil builds from ORM-annotated beans, using OrmBean mapped to
 * the table orm_bean. Each builder returns SQL text and appends bind values to the given list in
 * placeholder order, so the assertions pair placeholders with values rather than depend on column
 * order. The tests cover insert, update with and without a where map, delete, get-by-id caching,
 * query-all, like versus equals filtering, and refusal of classes without usable annotations.
 */
package com.elrotec.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elrotec.core.annotation.ORM;
import com.elrotec.core.dao.OrmBean;
import com.elrotec.core.exception.DAOException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class Annotation2SQLUtilTest {

	/** column = value pairs of "col = ?" placeholders, in order */
	private static Map<String, Object> assigned(String sql, List values) {
		Map<String, Object> map = new HashMap<String, Object>();
		Matcher m = Pattern.compile("(\\w+) = \\?").matcher(sql);
		int i = 0;
		while (m.find()) {
			map.put(m.group(1), values.get(i++));
		}
		assertEquals(values.size(), i);
		return map;
	}

	/**
	 * Reads arguments as alternating key, value pairs; an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	@Test
	public void insertNamesEachGetColumnWithItsValue() {
		List values = new ArrayList();
		String sql = Annotation2SQLUtil.getInsertSQL(new OrmBean("ann", "x", 3), values);
		assertTrue(sql, sql.startsWith("insert into orm_bean(") && sql.endsWith("values(?,?,?)"));
		// The column names are taken between the first '(' and the first ')', and values.get(i) is
		// paired with them by position.
		String[] columns = sql.substring(sql.indexOf('(') + 1, sql.indexOf(')')).split(",");
		Map<String, Object> inserted = new HashMap<String, Object>();
		for (int i = 0; i < columns.length; i++) {
			inserted.put(columns[i], values.get(i));
		}
		assertEquals(map("name", "ann", "city", "x", "age", 3), inserted);
	}

	@Test
	public void updateAppendsTheWhereClauseAfterTheSetValues() {
		List values = new ArrayList();
		String sql = Annotation2SQLUtil.getUpdateSQL(new OrmBean("ann", "y", 4), values,
				map("getName", "bob", "getAge", 7));
		String where = sql.substring(sql.indexOf(" where "));
		// The three SET values come first in the list, then the two where values at indices 3 and
		// 4.
		assertEquals(map("name", "bob", "age", 7), assigned(where, values.subList(3, 5)));
		assertEquals(map("name", "ann", "city", "y", "age", 4),
				assigned(sql.substring(0, sql.indexOf(" where ")), values.subList(0, 3)));

		values.clear();
		sql = Annotation2SQLUtil.getUpdateSQL(new OrmBean("ann", "y", 4), values, null);
		assertTrue(sql, !sql.contains("where"));
		assertEquals(3, values.size());
		try {
			// "name" is not a getter name, so the builder is expected to refuse it with
			// DAOException.
			Annotation2SQLUtil.getUpdateSQL(new OrmBean(), new ArrayList(), map("name", "x"));
			fail("a where key that is no getter is refused");
		} catch (DAOException expected) {
		}
	}

	@Test
	public void deleteGetAndQueryAll() {
		OrmBean a = new OrmBean(), b = new OrmBean();
		a.setId(1);
		b.setId(5);
		List args = new ArrayList();
		assertEquals("DELETE FROM orm_bean WHERE id in (?,?)", Annotation2SQLUtil.getDeleteByIdSQL(Arrays.asList(a, b), args));
		assertEquals(Arrays.asList(1, 5), args);
		String get = Annotation2SQLUtil.getGetByIdSQL(OrmBean.class);
		assertEquals("SELECT * FROM orm_bean WHERE id = ?", get);
		// assertSame checks identity, so a repeated call must return the same cached String
		// instance.
		assertSame("cacheSQL=true gives the cached string", Annotation2SQLUtil.getGetByIdSQL(OrmBean.class),
				Annotation2SQLUtil.getGetByIdSQL(OrmBean.class));
		assertEquals("SELECT * FROM orm_bean", Annotation2SQLUtil.getQueryAllSql(OrmBean.class));
	}

	@Test
	public void queryUsesLikeAndEqualsAndSkipsExcludedValues() {
		List<Object> args = new ArrayList<Object>();
		// Name "an" becomes a like filter with "%an%"; city "any" and age 0 add no condition.
		String sql = Annotation2SQLUtil.getQuerySql(new OrmBean("an", "any", 0), args);
		assertEquals("SELECT * FROM orm_bean WHERE  name like ? ", sql);
		assertEquals(Collections.<Object> singletonList("%an%"), args);

		args.clear();
		// An empty name adds no condition, and city is compared with equals.
		sql = Annotation2SQLUtil.getQuerySql(new OrmBean("", "x", 0), args);
		assertEquals("SELECT * FROM orm_bean WHERE  city = ? ", sql);
		assertEquals(Collections.<Object> singletonList("x"), args);

		args.clear();
		// A null name becomes "is null" with no bound value, and the empty city is skipped.
		sql = Annotation2SQLUtil.getQuerySql(new OrmBean(null, "", 0), args);
		assertEquals("SELECT * FROM orm_bean WHERE  name is null ", sql);
		assertTrue(args.isEmpty());

		args.clear();
		// A non-zero age is bound with equals.
		sql = Annotation2SQLUtil.getQuerySql(new OrmBean("", "", 7), args);
		assertEquals("SELECT * FROM orm_bean WHERE  age = ? ", sql);
		assertEquals(Collections.<Object> singletonList(7), args);
	}

	public static class NoOrm {
		public String getName() {
			return "n";
		}
	}

	@ORM(table = "t")
	public static class NoColumns {
	}

	@Test
	public void aClassWithoutAnnotationsIsRefused() {
		// NoOrm has no ORM annotation and NoColumns has one but no mapped columns; the test
		// expects DAOException for both.
		for (Object bean : new Object[] { new NoOrm(), new NoColumns() }) {
			try {
				Annotation2SQLUtil.getInsertSQL(bean, new ArrayList());
				fail(bean.getClass().getName());
			} catch (DAOException expected) {
			}
		}
	}
}
