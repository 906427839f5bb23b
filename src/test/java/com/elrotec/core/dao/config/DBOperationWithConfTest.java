package com.elrotec.core.dao.config;

import static org.junit.Assert.assertEquals;

import com.elrotec.core.dao.regular.BaseDAO;
import com.elrotec.core.dao.regular.BaseDAOTest.PropertiesDBConnect;
import com.elrotec.core.util.DBUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DBOperationWithConfTest {

	public static class Item {
		private Integer itemId;
		private String itemName;
		private Double price;
		private Date made;

		public Integer getItemId() {
			return itemId;
		}

		public void setItemId(Integer itemId) {
			this.itemId = itemId;
		}

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public Double getPrice() {
			return price;
		}

		public void setPrice(Double price) {
			this.price = price;
		}
	}

	private Connection conn;
	/**
	 * Used only for its connection and batchUpdate, so convert returns null.
	 */
	private BaseDAO<Object> dao = new BaseDAO<Object>() {
		public List<Object> convert(ResultSet rs) {
			return null;
		}
	};

	@Before
	public void createTable() throws Exception {
		dao.setDbconnect(new PropertiesDBConnect());
		conn = dao.getConn();
		conn.createStatement().execute("DROP TABLE IF EXISTS conf_item");
		// made has no setter and note has no property. row2Obj must still fill made and skip note.
		conn.createStatement().execute("CREATE TABLE conf_item (item_id INT, item_name VARCHAR(32), price DOUBLE, made TIMESTAMP NULL, note VARCHAR(8))");
	}

	@After
	public void dropTable() throws Exception {
		conn.createStatement().execute("DROP TABLE conf_item");
		conn.close();
	}

	private static Item item(int id, String name, double price) {
		Item item = new Item();
		item.setItemId(id);
		item.setItemName(name);
		item.setPrice(price);
		return item;
	}

	@Test
	public void insertThroughTheMappingThenSelectIntoBeans() throws Exception {
		Map<String, DBColumnBeanPropMappingConfig> mapping = new LinkedHashMap<String, DBColumnBeanPropMappingConfig>();
		// LinkedHashMap keeps the mapping order, which fixes the order of the columns and their ?
		// marks in the insert SQL.
		for (String[] pair : new String[][] { { "item_id", "itemId" }, { "item_name", "itemName" }, { "price", "price" } }) {
			DBColumnBeanPropMappingConfig column = new DBColumnBeanPropMappingConfig();
			column.setDbColumnName(pair[0]);
			column.setBeanPropertyName(pair[1]);
			mapping.put(pair[0], column);
		}
		DBColumnBeanPropMappingConfigMap config = new DBColumnBeanPropMappingConfigMap();
		config.setTableName("conf_item");
		config.setMappingConfig(mapping);
		DBOperationWithConf operation = new DBOperationWithConf();
		operation.setConfig(config);

		String sql = operation.getInsertSQL();
		assertEquals("insert into conf_item(item_id,item_name,price)values(?,?,?)", sql);
		// A second call must give the same SQL.
		assertEquals(sql, operation.getInsertSQL());
		List<Object> values = operation.getBatchInsertValues(Arrays.<Object> asList(item(1, "pen", 1.5), item(2, "ink", 3.0)));
		// Batch values come out as strings, in mapping order.
		assertEquals(Arrays.asList("1", "pen", "1.5"), values.get(0));
		dao.batchUpdate(sql, values);

		// The condition is appended to the select and must work with or without a leading space.
		List<Item> items = operation.getQueryListObject(conn, Item.class, " where price > 2");
		assertEquals(1, items.size());
		assertEquals("ink", items.get(0).getItemName());
		assertEquals(Integer.valueOf(2), items.get(0).getItemId());
		assertEquals("pen", operation.getQueryListObject(conn, Item.class, "where price < 2").get(0).getItemName());

		conn.createStatement().execute("update conf_item set made = '2024-05-06 07:08:09', note = 'n'");
		ResultSet rs = conn.createStatement().executeQuery("select * from conf_item order by item_id");
		rs.next();
		Item row = new Item();
		DBUtil.row2Obj(row, rs);
		assertEquals("pen", row.getItemName());
		assertEquals(Integer.valueOf(1), row.getItemId());
		assertEquals(Double.valueOf(1.5), row.getPrice());
		// made must keep the time of day, not just the date.
		assertEquals("the time of day too", Timestamp.valueOf("2024-05-06 07:08:09").getTime(), row.made.getTime());
	}
}
