/*
 * Holds how one database column maps to one bean property: the column and property names, each
 * side's data type as a string, an int kind code, and a constant value for columns of the constant
 * kind. The class defines kind codes 1, 2 and 3 as static fields.
 */
package com.elrotec.core.dao.config;

/**
 * 
 * 数据库列与bean 的映射关系（bean是不与任何框架相互耦合）
 * 
 */
public class DBColumnBeanPropMappingConfig {

	/**
	 * bean的属性
	 */
	public static int BEAN_PROPERTY_TYPE_BASIC = 1;

	/**
	 * 扩展属性
	 */
	public static int BEAN_PROPERTY_TYPE_EXTEND = 2;

	/**
	 * 常量值
	 */
	public static int BEAN_PROPERTY_TYPE_CONSTANT = 3;

	/**
	 * 数据库的列名称
	 */
	private String dbColumnName;

	/**
	 * bean 的属性名称
	 */
	private String beanPropertyName;

	/**
	 * 数据库的数据类型
	 */
	private String dbCOlumnDataType;

	/**
	 * bean 的数据类型
	 */
	private String beanPropertyDataType;

	/**
	 * 标识属性
	 */
	private int beanPropertyType;

	/**
	 * 当此属性类型为常量时设定的常量值
	 */
	private String constantColumnValue;

	public String getDbColumnName() {
		return dbColumnName;
	}

	public void setDbColumnName(String dbColumnName) {
		this.dbColumnName = dbColumnName;
	}

	/**
	 * Returns whatever was set; nothing here checks it against the three codes, and it starts at
	 * 0, which is none of them.
	 */
	public int getBeanPropertyType() {
		return beanPropertyType;
	}

	public void setBeanPropertyType(int beanPropertyType) {
		this.beanPropertyType = beanPropertyType;
	}

	/**
	 * DBOperationWithConf reads only this property name from each entry; the column name it uses
	 * comes from the map key instead.
	 */
	public String getBeanPropertyName() {
		return beanPropertyName;
	}

	public void setBeanPropertyName(String beanPropertyName) {
		this.beanPropertyName = beanPropertyName;
	}

	public String getDbCOlumnDataType() {
		return dbCOlumnDataType;
	}

	public void setDbCOlumnDataType(String dbCOlumnDataType) {
		this.dbCOlumnDataType = dbCOlumnDataType;
	}

	public String getBeanPropertyDataType() {
		return beanPropertyDataType;
	}

	public void setBeanPropertyDataType(String beanPropertyDataType) {
		this.beanPropertyDataType = beanPropertyDataType;
	}

	public String getConstantColumnValue() {
		return constantColumnValue;
	}

	public void setConstantColumnValue(String constantColumnValue) {
		this.constantColumnValue = constantColumnValue;
	}

}
