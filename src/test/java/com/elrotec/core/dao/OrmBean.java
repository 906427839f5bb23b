/*
 * Test bean mapped onto orm_bean through annotations: @Set setters take columns from result rows,
 * @Get getters supply column values, and @Query says how a getter's value is used when the bean
 * itself is the query. DDL creates the matching table, with id generated by the database.
 */
package com.elrotec.core.dao;

import com.elrotec.core.DataType;
import com.elrotec.core.annotation.Get;
import com.elrotec.core.annotation.ORM;
import com.elrotec.core.annotation.Query;
import com.elrotec.core.annotation.Set;
import com.elrotec.core.mvc.model.BaseModel;

/** An annotated bean of the table orm_bean, for the ORM and DAO tests. */
@ORM(table = "orm_bean", cacheSQL = true)
public class OrmBean extends BaseModel {

	public static final String DDL = "CREATE TABLE orm_bean (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(32), city VARCHAR(32), age INT)";

	private int id;
	private String name;
	private String city;
	private int age;

	public OrmBean() {
	}

	public OrmBean(String name, String city, int age) {
		this.name = name;
		this.city = city;
		this.age = age;
	}

	public int getId() {
		return id;
	}

	@Set(column = "id", type = DataType.INT)
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Matched with LIKE, so a bean query by a name also returns longer names that contain it.
	 */
	@Get(column = "name")
	@Query(type = QueryType.LIKE)
	public String getName() {
		return name;
	}

	@Set(column = "name")
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A city of "" or "any" is left out of a bean query, which SimpleJdbcDAOTest's search with
	 * "any" relies on.
	 */
	@Get(column = "city")
	@Query(excludeValues = { "", "any" })
	public String getCity() {
		return city;
	}

	@Set(column = "city")
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * An age of 0, the int default, is likewise left out of a bean query.
	 */
	@Get(column = "age")
	@Query(excludeValues = { "0" })
	public int getAge() {
		return age;
	}

	@Set(column = "age", type = DataType.INT)
	public void setAge(int age) {
		this.age = age;
	}
}
