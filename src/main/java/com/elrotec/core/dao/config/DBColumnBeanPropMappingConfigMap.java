/*
 * Groups the per-column mappings of one table with its table name and bean class name.
 * DBOperationWithConf reads the table name and iterates the map keys as column names when it
 * builds SQL and fills beans.
 */
package com.elrotec.core.dao.config;

import java.util.Map;

/**
 * 
 * 每个表维护一个此对象
 * 
 */
public class DBColumnBeanPropMappingConfigMap {

	/**
	 * key:数据库列名 value:DBColumnBeanPropMappingConfig
	 */
	private Map<String, DBColumnBeanPropMappingConfig> mappingConfig;

	/**
	 * bean类路径
	 */
	private String beanClassName;

	/**
	 * 数据库的表名称
	 */
	private String tableName;

	public Map<String, DBColumnBeanPropMappingConfig> getMappingConfig() {
		return mappingConfig;
	}

	/**
	 * The map reference is kept as given, so its iteration order decides the column order of
	 * generated insert SQL and its values.
	 */
	public void setMappingConfig(Map<String, DBColumnBeanPropMappingConfig> mappingConfig) {
		this.mappingConfig = mappingConfig;
	}

	public String getBeanClassName() {
		return beanClassName;
	}

	public void setBeanClassName(String beanClassName) {
		this.beanClassName = beanClassName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

}
