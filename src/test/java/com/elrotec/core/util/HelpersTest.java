/*
 * Pins down the behaviour of the small util classes through worked examples, mostly one test
 * method per helper class, covering empty, null, blank and rounding cases. Bean serves as the
 * shared reflection target for ReflectUtil, JSONUtil, MapUtil and DebugUtil, and its getName
 * counts its own calls, so the test can see how often DebugUtil reads that getter.
 */
package com.elrotec.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elrotec.core.CommonParamsHolder;
import com.elrotec.core.exception.AException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The rules of the small helpers the other jobs rest on, a class a test. */
public class HelpersTest {

	/**
	 * gets is incremented by getName only, so it counts that getter's reflective reads.
	 */
	public static class Bean {
		int gets;
		String name;
		int age;
		int id;

		public Bean() {
		}

		public Bean(int id, String name, int age) {
			this.id = id;
			this.name = name;
			this.age = age;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			gets++;
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getAge() {
			return age;
		}

		public void setAge(int age) {
			this.age = age;
		}

		public void setId(int id) {
			this.id = id;
		}

		/**
		 * Returns a plain Object, a type JSONUtil is expected to refuse.
		 */
		public Object getOther() {
			return new Object();
		}
	}

	/**
	 * Arrays.asList gives a fixed-size list, which is enough for these read-only expectations.
	 */
	private static <T> List<T> list(T... items) {
		return Arrays.asList(items);
	}

	@Test
	public void strUtil() throws Exception {
		assertTrue(StrUtil.isHasBlank("a", " "));
		assertFalse(StrUtil.isHasBlank("a", "b"));
		assertTrue(StrUtil.isAllBlank(null, ""));
		assertFalse(StrUtil.isAllBlank("", "x"));
		assertTrue(StrUtil.hasBlank("a", null));
		// Duplicates collapse in the set; a null separator still parses a single value; blank
		// input gives an empty set.
		assertEquals(new HashSet<Long>(list(1L, 2L)), StrUtil.strTran2Set("1,2,2", ","));
		assertEquals(Collections.singleton(5L), StrUtil.strTran2Set("5", null));
		assertEquals(new HashSet<Long>(list(1L, 2L)), StrUtil.strTran2Set("1|2", StrUtil.SPLIT_STR_BAR));
		assertTrue(StrUtil.strTran2Set(" ", ",").isEmpty());
		assertEquals("1,2", StrUtil.setTran2Str(new Long[] { 1L, 2L }, ","));
		assertNull(StrUtil.setTran2Str((Long[]) null, ","));
		// Duplicates are removed before joining, so [3, 3] gives "3".
		assertEquals("3", StrUtil.setTran2UniqueStr(new Long[] { 3L, 3L }, "|"));
		assertEquals("1-2", StrUtil.listTran2Str(list(1L, 2L), "-"));
		assertEquals("a,1", StrUtil.list2str(list("a", 1), ","));
		assertEquals(list(1, 2), StrUtil.strTran2List("1,2", ","));
		assertEquals(list(7), StrUtil.strTran2List("7", null));
		// Cuts to at most n characters; shorter strings pass unchanged.
		assertEquals("abc", StrUtil.getConstrainStr("abcdef", 3));
		assertEquals("ab", StrUtil.getConstrainStr("ab", 3));
		// The input is trimmed before splitting, so " 1,2 " parses cleanly; blank input to
		// str2IntArray gives null.
		assertArrayEquals(new Long[] { 1L, 2L }, StrUtil.str2LongArray(" 1,2 ", ","));
		assertArrayEquals(new int[] { 3, 4 }, StrUtil.str2IntArray("3;4", ";"));
		assertNull(StrUtil.str2IntArray(" ", ";"));
		assertEquals("1,a", StrUtil.toString(new Object[] { 1, "a" }, ","));
		assertTrue(StrUtil.checkParamValues(null, new Object[0]));
		assertFalse(StrUtil.checkParamValues(new Object[] { "a" }, null));
		// The first part is lowercased and each later part becomes capitalised with a lowercase
		// rest: "Get", "user", "NAME" gives "getUserName".
		assertEquals("getUserName", StrUtil.link("Get", "user", "NAME"));
		assertTrue(StrUtil.chineseValid("abc中"));
		assertFalse(StrUtil.chineseValid("abc"));
		// Only trailing spaces and tabs go; leading spaces and the inner space stay.
		assertEquals("  a b", StrUtil.rtrim("  a b \t "));
		assertEquals("xxx", StrUtil.duplicate('x', 3));
		// obj2Str writes "field=value;" pairs; the regex drops the anonymous class's
		// enclosing-instance field, leaving only name.
		assertEquals("name=n;", StrUtil.obj2Str(new Object() {
			String name = "n";
		}).replaceAll("this\\$0=[^;]*;", ""));
		// A blank string falls back to the default.
		assertEquals(5, StrUtil.Str2Int(" ", 5));
		assertEquals(7, StrUtil.Str2Int("7", 5));
		assertEquals("d", StrUtil.null2String(" ", "d"));
		assertEquals("d", StrUtil.null2String((Object) null, "d"));
		assertEquals("a", StrUtil.trimNull(" a "));
		assertEquals("3.14", StrUtil.formateDecimal2Str(3.14159, 2));
		// Half-up rounding: 2.5 gives 3.0 at zero places, and 1.005 gives 1.01 at two places, so
		// rounding follows the decimal form of the number, not its binary double value, which lies
		// just below 1.005.
		assertEquals(3.0, StrUtil.formateDecimal(2.5, 0), 0);
		assertEquals(1.01, StrUtil.formateDecimal(1.005, 2), 0);
		// Units step by 1024: 512 stays "512B", 3 << 20 is "3M", and 5 << 40 is "5T".
		assertEquals("512B", StrUtil.fileSizeReadableStr(512));
		assertEquals("3M", StrUtil.fileSizeReadableStr(3L << 20));
		assertEquals("5T", StrUtil.fileSizeReadableStr(5L << 40));
	}

	@Test
	public void utils() {
		// Unlike StrUtil.null2String with a default, a blank string becomes "" and a non-string
		// value goes through its string form.
		assertEquals("", Utils.null2String(" "));
		assertEquals("d", Utils.null2String(null, "d"));
		assertEquals("", Utils.null2String((Object) null));
		assertEquals("1", Utils.null2String((Object) 1));
		assertEquals("a", Utils.trim2String(" a "));
		assertEquals("2K", Utils.fileSizeReadableStr(2048));
		// Same decimal-form rounding as StrUtil: 2.675 gives 2.68.
		assertEquals(2.68, Utils.formateDecimal(2.675, 2), 0);
		assertEquals("7G", Utils.fileSizeReadableStr(7L << 30));
		assertEquals("1.50", Utils.formateDecimal2Str(1.5, 2));
		assertTrue(Utils.getDateFormatStr().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// The first 13 characters must match the current hour in the local zone, so the string is
		// the current time.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH").format(new Date()), Utils.getDateFormatStr().substring(0, 13));
	}

	@Test
	public void regexpUtil() throws Exception {
		// Matching ignores case, since "id=" finds "ID=42", and group 1 is returned.
		assertEquals("42", RegexpUtil.getMatchingStr("id=(\\d+)", "ID=42"));
		// The third argument is returned when nothing matches, whereas requireMatchingStr throws
		// instead.
		assertEquals("none", RegexpUtil.getMatchingStr("id=(\\d+)", "x", "none"));
		try {
			RegexpUtil.requireMatchingStr("id=(\\d+)", "x");
			fail("required");
		} catch (RuntimeException expected) {
		}
		assertTrue(RegexpUtil.isDigitAndCharactor("ab12"));
		assertFalse(RegexpUtil.isDigitAndCharactor("a b"));
		assertEquals(new HashSet<String>(list("1", "2")), RegexpUtil.getAllMatchingContent("\\d", "1a2a1"));
		String links = "<a href='x'>X</a><A href='y'>Y</a>";
		// Link texts and href values are collected into sets, whatever the case of the tag.
		assertEquals(new HashSet<String>(list("X", "Y")), RegexpUtil.getHtmlLinkContent(links));
		assertEquals(new HashSet<String>(list("x", "y")), RegexpUtil.getHtmlLink(links));
		// Group 2 is taken from each input string in turn.
		assertEquals(list("b", "d"), RegexpUtil.getSpecialGroupIndexContent("(\\w)=(\\w)", list("a=b", "c=d"), 2));
		// Each match yields its first two groups as a list.
		assertEquals(list(list("a", "1"), list("b", "2")), RegexpUtil.getMatchGroupList("(\\w)=(\\d)", "a=1 b=2", 2));
		// replaceEnd drops from the delimiter to the end, at its first occurrence when true and
		// its last when false; the "." is taken literally.
		assertEquals("a", RegexpUtil.replaceEnd(".", "a.b.c", true));
		assertEquals("a.b", RegexpUtil.replaceEnd(".", "a.b.c", false));
		// replaceFirst drops up to and including the delimiter, at its first occurrence when true
		// and its last when false; an absent delimiter leaves the input unchanged.
		assertEquals("b.c", RegexpUtil.replaceFirst(".", "a.b.c", true));
		assertEquals("c", RegexpUtil.replaceFirst(".", "a.b.c", false));
		assertEquals("abc", RegexpUtil.replaceFirst("-", "abc", true));
	}

	@Test
	public void arrayAndCollectionUtil() {
		assertTrue(ArrayUtil.isBlank(null));
		assertTrue(ArrayUtil.isBlank(new Object[0]));
		assertEquals("1, 2", ArrayUtil.concact(new Integer[] { 1, 2 }, ", "));
		assertEquals(list(1, 2), CollectionUtil.asList(1, 2));
		assertTrue(CollectionUtil.isBlank(null));
		assertFalse(CollectionUtil.isEmpty(list(1)));
	}

	@Test
	public void mapUtil() throws Exception {
		Map<Long, Bean> beans = new LinkedHashMap<Long, Bean>();
		beans.put(3L, new Bean(1, "ann", 30));
		beans.put(1L, new Bean(2, "bob", 40));
		// The next key is the largest key plus one, so keys 3 and 1 give 4, and a null map gives
		// 1.
		assertEquals(4, MapUtil.getNextKey(beans));
		assertEquals(1, MapUtil.getNextKey(null));
		Map raw = beans;
		// Rows are joined by "|" and fields by ";", in the map's insertion order; the unknown
		// property "none" is left out.
		assertEquals("ann;30|bob;40", MapUtil.map2StrForSimple(raw, new String[] { "name", "age", "none" }));
	}

	@Test
	public void paramsUtil() throws Exception {
		try {
			ParamsUtil.nullValidate(null);
			fail("null");
		} catch (AException e) {
			// A null argument gives an AException carrying code 1.
			assertEquals(1, e.getCode());
		}
		try {
			ParamsUtil.listBlank(new ArrayList());
			fail("empty");
		} catch (AException expected) {
		}
		assertTrue(ParamsUtil.isBasicParam('c'));
		assertFalse(ParamsUtil.isBasicParam(new Object()));
		// asList with no arguments gives an empty list.
		assertTrue(ParamsUtil.asList().isEmpty());
	}

	@Test
	public void reflectUtil() throws Exception {
		Bean bean = new Bean(1, "ann", 30);
		// The property name is matched ignoring case, so "NAME" reaches getName; an unknown name
		// gives null.
		assertEquals("ann", ReflectUtil.invokeGetMethod(bean, "NAME"));
		assertNull(ReflectUtil.invokeGetMethod(bean, "none"));
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("age", "31");
		values.put("id", "9");
		// String values are converted to each setter's parameter type, so "31" becomes 31, yet id
		// keeps 1, so invokeAll does not call setId.
		ReflectUtil.invokeAll(bean, values);
		assertEquals(31, bean.age);
		assertEquals("setId is left out", 1, bean.id);
		// Keys are lowercased setter names, setId included.
		assertEquals(new HashSet<String>(list("setname", "setage", "setid")), ReflectUtil.collectSetMethod(bean).keySet());
		// The type name picks the conversion, so "float" turns "2.5" into a Float.
		assertEquals(2.5f, ReflectUtil.changObjectType("float", "2.5"));
		assertEquals("x", ReflectUtil.changObjectType("java.lang.String", "x"));
	}

	@Test
	public void jsonUtil() throws Exception {
		List<Bean> beans = list(new Bean(1, "ann", 30), new Bean(2, "bob", 40));
		// Only the named properties are written, with single quotes and unquoted numbers.
		assertEquals("{'name':'ann','age':30}", JSONUtil.getJsonObject(beans.get(0), "name", "age"));
		assertEquals("[{'name':'ann'},{'name':'bob'}]", JSONUtil.getJsonArray(beans, "name"));
		assertEquals("[]", JSONUtil.getJsonArray(null, "name"));
		// Each row's id comes from getId, and its data starts with the id followed by the named
		// properties.
		assertEquals("{'rows':[{'id':1,'data':[1,'ann']},{'id':2,'data':[2,'bob']}]}", JSONUtil.getJsonArrayForDhtmlx(beans, "name"));
		// Quotes and newlines are backslash-escaped, and a null property is written as null.
		assertEquals("{'name':'it\\'s\\n'}", JSONUtil.getJsonObject(new Bean(3, "it's\n", 20), "name"));
		assertEquals("{'name':null}", JSONUtil.getJsonObject(new Bean(), "name"));
		try {
			JSONUtil.getJsonObject(beans.get(0), "other");
			fail("unsolved type");
		} catch (Exception expected) {
		}
	}

	@Test
	public void htmlUtil() {
		// The first 3 raw characters ("<b>") are shown escaped with "..." appended, and the whole
		// escaped text goes into title; text within the limit gets no dots, and null gives an
		// empty span.
		assertEquals("<span title=\"&lt;b&gt;bold&lt;/b&gt;\">&lt;b&gt;...</span>", HtmlUtil.limitLen("<b>bold</b>", 3));
		assertEquals("<span title=\"ab\">ab</span>", HtmlUtil.limitLen("ab", 3));
		assertEquals("<span></span>", HtmlUtil.limitLen(null, 3));
	}

	@Test
	public void pagingHelpers() {
		MemListPagableHelper<Integer> helper = new MemListPagableHelper<Integer>();
		// Null before a list is set; with 5 items and page size 2, page 3 holds [5], page 0 acts
		// as page 1, and page 4 is null.
		assertNull(helper.getPageList(1));
		helper.setList(list(1, 2, 3, 4, 5));
		helper.setPageSize(2);
		assertEquals(list(5), helper.getPageList(3));
		assertEquals(list(1, 2), helper.getPageList(0));
		assertNull(helper.getPageList(4));
		// A page size of 0 is replaced by 8.
		helper.setPageSize(0);
		assertEquals(8, helper.getPageSize());

		PageModel<String> page = new PageModel<String>();
		page.pageCount = 2;
		page.currentPage = 1;
		// hasNext holds while currentPage is below pageCount.
		assertTrue(page.hasNext());
		page.currentPage = 2;
		assertFalse(page.hasNext());
	}

	@Test
	public void commonParamsHolder() {
		// addParam returns the holder, so calls chain; the typed getters read back the stored
		// values.
		CommonParamsHolder holder = CommonParamsHolder.get().addParam("n", 1).addParam("s", "x");
		assertEquals(1, holder.getInt("n"));
		assertEquals("x", holder.getString("s"));
		assertEquals("x", holder.<String> getSpecialType("s"));
		holder.remove("n");
		assertNull(holder.getParam("n"));
		holder.addAll(Collections.<String, Object> singletonMap("b", true));
		assertTrue(holder.getBoolean("b"));
		// clear also returns the holder, so getAll can be checked on the same line.
		assertTrue(holder.clear().getAll().isEmpty());
	}

	@Test
	public void debugUtilReadsEveryGetter() throws Exception {
		Bean bean = new Bean(1, "ann", 30);
		// debug is expected to read name through its getter exactly once, and debugSimple(null)
		// must not throw.
		DebugUtil.debug(list(bean));
		DebugUtil.debugSimple(null);
		assertEquals(1, bean.gets);
	}

	@Test
	public void assertThrowsOnFalse() {
		// A true condition passes silently; false throws IllegalArgumentException carrying the
		// given message.
		Assert.isTrue(true, "not thrown");
		try {
			Assert.isTrue(false, "message");
			fail("false");
		} catch (IllegalArgumentException e) {
			assertEquals("message", e.getMessage());
		}
	}
}
