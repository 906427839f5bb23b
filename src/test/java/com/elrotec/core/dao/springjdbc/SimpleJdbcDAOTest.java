/*
 * Integration test of SimpleJdbcDAO, taken from BeanUtil's shared instance, on the OrmBean table.
 * One test covers insert, get, update and delete of annotated beans. The other covers bean
 * queries, SearchMode queries, paging, ordering and single-row lookups. Each test recreates
 * orm_bean, so the generated ids start afresh.
 */
package com.elrotec.core.dao.springjdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elrotec.core.dao.OrderMode;
import com.elrotec.core.dao.OrmBean;
import com.elrotec.core.dao.PageMode;
import com.elrotec.core.dao.callback.AnnotationRowHanlder;
import com.elrotec.core.dao.search.CASESENSITIVESETTING;
import com.elrotec.core.dao.search.SEARCHTYPE;
import com.elrotec.core.dao.search.SearchMode;
import com.elrotec.core.dao.search.SearchableField;
import com.elrotec.core.exception.DAOException;
import com.elrotec.core.httpproxy.BeanUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SimpleJdbcDAOTest {

	private SimpleJdbcDAO dao = BeanUtil.getDAO();
	private AnnotationRowHanlder<OrmBean> handler = new AnnotationRowHanlder<OrmBean>(OrmBean.class);

	@Before
	public void createTable() {
		dao.getJdbcTemplate().execute("DROP TABLE IF EXISTS orm_bean");
		dao.getJdbcTemplate().execute(OrmBean.DDL);
	}

	@After
	public void dropTable() {
		dao.getJdbcTemplate().execute("DROP TABLE orm_bean");
	}

	/**
	 * Sorted so the checks do not depend on row order; where position matters the page entries are
	 * checked directly.
	 */
	private List<String> names(List<OrmBean> beans) {
		List<String> names = new ArrayList<String>();
		for (OrmBean bean : beans) {
			names.add(bean.getName());
		}
		Collections.sort(names);
		return names;
	}

	@Test
	public void crudOfAnAnnotatedBean() {
		OrmBean ann = dao.insert(new OrmBean("ann", "x", 30));
		OrmBean bob = dao.insert(new OrmBean("bob", "x", 40));
		// insert puts the generated id into the returned bean, and consecutive inserts get
		// consecutive ids.
		assertTrue(ann.getId() > 0 && bob.getId() == ann.getId() + 1);
		assertEquals("ann", dao.get(ann.getId(), OrmBean.class).getName());

		bob.setAge(41);
		dao.update(bob);
		assertEquals(41, dao.get(bob.getId(), OrmBean.class).getAge());

		OrmBean changed = new OrmBean("bob", "y", 42);
		// The where map is keyed by getter name; only the row with that name is updated, and the
		// count of updated rows is returned.
		Map<String, Object> where = new HashMap<String, Object>();
		where.put("getName", "bob");
		assertEquals("only the row of the where clause", 1, dao.update(changed, where));
		assertEquals("x", dao.get(ann.getId(), OrmBean.class).getCity());
		assertEquals("y", dao.get(bob.getId(), OrmBean.class).getCity());

		dao.delete(ann);
		assertEquals(Arrays.asList("bob"), names(dao.queryForAll(OrmBean.class)));
	}

	@Test
	public void queriesByBeanBySearchModeAndPaged() {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Object[] row : new Object[][] { { "ann", "x", 1 }, { "anna", "X", 2 }, { "bob", "x", 3 }, { "carl", "z", 4 } }) {
			rows.add(row);
		}
		assertEquals(4, dao.batchInsert("insert into orm_bean(name, city, age) values(?,?,?)", rows).length);

		// City any and age 0 are excluded values, so only the name condition remains, matched with
		// LIKE.
		assertEquals(Arrays.asList("ann", "anna"), names(dao.queryForList(new OrmBean("ann", "any", 0), OrmBean.class)));

		SearchMode search = new SearchMode();
		// City X matches three rows case-insensitively, and %n% case-sensitively keeps the two
		// whose names contain n.
		search.addSearchField(new SearchableField("city", "X", CASESENSITIVESETTING.CASEINSENSITIVE), SEARCHTYPE.EQUALS);
		search.addSearchField(new SearchableField("name", "%n%", CASESENSITIVESETTING.CASESENSITIVE), SEARCHTYPE.LIKE);
		assertEquals(Arrays.asList("ann", "anna"), names(dao.queryForList2("select * from orm_bean", handler,
				new ArrayList(), search, null, new OrderMode())));

		// The cast picks the List overload, since a bare null would fit both the List and the Map
		// form; null search and order add no clause.
		List<OrmBean> page1 = dao.queryForList2("select * from orm_bean", handler, (List) null, null,
				new PageMode().setPageIndex(1).setPageSize(3), null);
		List<OrmBean> page2 = dao.queryForList2("select * from orm_bean", handler, new HashMap(), null,
				new PageMode().setPageIndex(2).setPageSize(3), null);
		// Four rows at three per page: page 1 holds 3 and page 2 the remaining 1.
		assertEquals(3, page1.size());
		assertEquals(1, page2.size());
		page1.addAll(page2);
		assertEquals(Arrays.asList("ann", "anna", "bob", "carl"), names(page1));
		OrderMode order = new OrderMode();
		order.getAscList().add("city");
		order.getDescList().add("name");
		// City ascending with x and X sorting together, then name descending, orders the rows bob,
		// anna, ann, carl; page 2 of size 2 is the last two.
		List<OrmBean> page = dao.queryForList2("select * from orm_bean", handler, new ArrayList(), null,
				new PageMode().setPageIndex(2).setPageSize(2), order);
		assertEquals("ann", page.get(0).getName());
		assertEquals("carl", page.get(1).getName());

		assertEquals(4, dao.queryForInt("select count(*) from orm_bean"));
		// inquireForObject returns null for no row and throws DAOException for more than one.
		assertNull(dao.inquireForObject("select * from orm_bean where name = ?", handler, "nobody"));
		assertEquals(3, dao.inquireForObject("select * from orm_bean where name = ?", handler, "bob").getAge());
		try {
			dao.inquireForObject("select * from orm_bean where city = ?", handler, "x");
			fail("more than one row");
		} catch (DAOException expected) {
		}
	}
}
