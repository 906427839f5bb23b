/*
 * Integration test of BaseDAO and SQLUtil against the database set in jdbc.properties. Each test
 * recreates base_person, inserts six rows in three ways, then checks the query, count, paging,
 * update and delete helpers. Most checks trace the rows by their ages: 30, 20, 40, 30, 50 and 60
 * in id order.
 */
package com.elrotec.core.dao.regular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elrotec.core.util.DBUtil;
import com.elrotec.core.util.SQLUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.support.PropertiesLoaderUtils;

public class BaseDAOTest {

	/** Connections on the settings of jdbc.properties, as a caller of BaseDAO hands in. */
	public static class PropertiesDBConnect implements DBConnect {
		private String url, user, password;

		public PropertiesDBConnect() throws Exception {
			Properties props = PropertiesLoaderUtils.loadAllProperties("jdbc.properties");
			url = props.getProperty("jdbc.url");
			user = props.getProperty("jdbc.user");
			password = props.getProperty("jdbc.password");
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public void setDriverClass(String driverClass) {
		}

		/**
		 * Opens a new connection on every call through DBUtil with the loaded settings.
		 */
		public Connection getConnection() throws Exception {
			return DBUtil.getMySQLConnection(url, user, password);
		}

		public void closeConnection(Connection conn) throws Exception {
			conn.close();
		}
	}

	public static class Person {
		String name;
		Integer age;

		public Person(String name, Integer age) {
			this.name = name;
			this.age = age;
		}

		public String getName() {
			return name;
		}

		public Integer getAge() {
			return age;
		}
	}

	static class PersonDAO extends BaseDAO<Person> {
		protected String getTableName() {
			return "base_person";
		}

		/**
		 * getInt turns a NULL age into 0.
		 */
		public List<Person> convert(ResultSet rs) throws Exception {
			List<Person> list = new ArrayList<Person>();
			while (rs.next()) {
				list.add(new Person(rs.getString("name"), rs.getInt("age")));
			}
			return list;
		}
	}

	private PersonDAO dao = new PersonDAO();

	@Before
	public void createTable() throws Exception {
		// Connection settings must be in place before the first statement; update with null
		// parameters runs the DDL as it stands.
		dao.setDbconnect(new PropertiesDBConnect());
		dao.update("DROP TABLE IF EXISTS base_person", null);
		dao.update("CREATE TABLE base_person (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(32), age INT)", null);
	}

	@After
	public void dropTable() throws Exception {
		Statement statement = dao.getConn().createStatement();
		// Limits the DROP's wait for a table lock to 10 seconds, so a lock still held cannot stall
		// the teardown.
		statement.execute("SET SESSION lock_wait_timeout = 10");
		statement.execute("DROP TABLE base_person");
	}

	/**
	 * Joins the names in list order, so the assertions also check the order rows came back in.
	 */
	private static String names(List<Person> persons) {
		StringBuilder sd = new StringBuilder();
		for (Person p : persons) {
			sd.append(p.name).append(' ');
		}
		return sd.toString().trim();
	}

	@Test
	public void insertQueryUpdateDelete() throws Exception {
		String insert = SQLUtil.getInserSQL("base_person", "name", "age");
		assertEquals(1, ((Number) dao.insert(insert, new Object[] { "ann", 30 })).intValue());
		List rows = new ArrayList();
		rows.add(Arrays.asList("anna", 20));
		rows.add(Arrays.asList("bob", 40));
		rows.add(Arrays.asList("carl", 30));
		// batchUpdate takes rows either as value lists in placeholder order or as beans, with the
		// property names giving that order.
		dao.batchUpdate(insert, rows);
		dao.batchUpdate(insert, Arrays.asList(new Person("dan", 50), new Person("eve", 60)), Arrays.asList("name", "age"));

		// Two rows have age 30 and come back in insert order when no order column is given.
		assertEquals("ann carl", names(dao.queryListByEqualColumn("age", 30, null)));
		// Three names contain an, and their ages come back as 50, 30, 20, so this order column
		// sorts descending.
		assertEquals("dan ann anna", names(dao.queryListByLikeColumn("name", "an", "age")));
		// The in-list 20,40 picks two rows, sorted by age descending, as the first page of size 2.
		assertEquals("bob anna", names(dao.queryListByInColumn("age", "20,40", "age", 1, 2)));
		// Ascending by age, then name, page 2 of size 2 gives the third and fourth rows of 20, 30,
		// 30, 40, 50, 60.
		assertEquals("carl bob", names(dao.queryListByColumns(null, null, null, null, null, null,
				new String[] { "age", "name" }, null, new Integer[] { 2, 2 })));
		// Six rows at two per page make 3 pages; the two age-30 rows fit on one.
		assertEquals(3, dao.queryForPageCountByColumns(null, null, null, null, null, null, 2));
		assertEquals(1, dao.queryForPageCountByEqualColumn("age", 30, 2));
		// The name column paired with an counts the three names that contain it.
		assertEquals(3, dao.queryForCountByColumns(null, new String[] { "name" }, null, null, new String[] { "an" }, null));
		// Age ascending with name descending among equal ages puts the later name first in the
		// age-30 pair; both SQLUtil forms below must give the same order.
		assertEquals("anna carl ann bob dan eve", names(dao.queryListByColumns(null, null, null, null, null, null,
				new String[] { "age" }, new String[] { "name", "id" }, null)));
		assertEquals("anna carl ann bob dan eve", names(dao.queryForList(SQLUtil.getQueryOrderableSQL("base_person",
				new String[] { "age" }, new String[] { "name", "id" }), null)));
		assertEquals("anna carl ann bob dan eve", names(dao.queryForList(SQLUtil.getQueryPagableOrderableSQLWithStr("base_person",
				new String[] { "age" }, new String[] { "name", "id" }, null), null)));
		// Values go into the in-lists verbatim, so string values carry their own quotes.
		String count = SQLUtil.getQueryForCountSQL("base_person", null, null, new String[] { "age", "name" }, new String[] { "30", "'ann'" }, null);
		assertTrue(count, count.contains("age in ( 30 )") && count.contains("name in ( 'ann' )"));

		// Parameters give the new age first and the where name second, so age 31 lands on the row
		// with that name.
		assertTrue(dao.update(SQLUtil.getUpdateSQL("base_person", "name", "age"), new Object[] { 31, "carl" }));
		assertEquals("carl", names(dao.queryListByEqualColumn("age", 31, null)));
		// delete returns whether any row was removed, so repeating it gives false.
		assertTrue(dao.delete(SQLUtil.getDeleteSQL("base_person", "name"), new Object[] { "carl" }));
		assertFalse(dao.delete(SQLUtil.getDeleteSQL("base_person", "name"), new Object[] { "carl" }));
		// The in-list text is passed whole and removes the ages 50 and 60.
		dao.delete(SQLUtil.getDelByBatchSQL("base_person", "age", "(50, 60)"), null);
		assertEquals("ann anna bob", names(dao.queryListByColumns(null, null, null, null, null, null,
				new String[] { "name" }, null, null)));

		try {
			// Two names match, so queryUnique must throw; one match returns its row and none
			// returns null.
			dao.queryUnique("select * from base_person where name like ?", new Object[] { "%an%" });
			fail("two rows are not unique");
		} catch (Exception expected) {
		}
		assertEquals("bob", dao.queryUnique("select * from base_person where name = ?", new Object[] { "bob" }).name);
		assertNull(dao.queryUnique("select * from base_person where name = ?", new Object[] { "x" }));

		// The result set stays open after the call; closing its connection releases it.
		ResultSet rs = dao.excuteQuery("select name from base_person where age = ?", new Object[] { 40 });
		assertTrue(rs.next());
		assertEquals("bob", rs.getString(1));
		rs.getStatement().getConnection().close();
	}
}
