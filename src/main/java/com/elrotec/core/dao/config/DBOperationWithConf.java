/*
 * Runs table operations driven by a DBColumnBeanPropMappingConfigMap, which must be set before any
 * SQL is built. Select text is built from the table name plus a where clause and cached per
 * clause; getQueryListObject runs it and copies each mapped column, read as a string, into a new
 * bean through BeanUtils conversion. getInsertSQL lists the mapped columns with one ? each and
 * records their bean properties in the same order, and getBatchInsertValues reads that record, so
 * getInsertSQL must run first.
 */
package com.elrotec.core.dao.config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 
 * 根据映射配置执行数据库操作
 *
 */
public class DBOperationWithConf {

	/**
	 * sql查询的转在缓存中的key
	 */
	static final  String SELECT_SQL_KEY="SELECT";
	
	/**
	 * 更新的sql key
	 */
	static final  String UPDATE_SQL_KEY="UPDATE";
	
	/**
	 * 插入的sql key
	 */
	static final  String INSERT_SQL_KEY="INSERT";
	
	
	/**
	 * 配置
	 */
	private DBColumnBeanPropMappingConfigMap config;
	
	
	/**
	 * 原始的sql 缓存
	 */
	private Map<String,String> sqlCache=new HashMap<String, String>();
	
	/**
	 * 更新的属性集合缓存---必须与预编译的顺序对应
	 */
	private List<String> updateBeanPropertyList=new ArrayList<String>();
	
	/**
	 * 插入的属性缓存 -----必须与预编译参数的顺序对应
	 */
	
	private List<String> insertBeanPropertyList =new ArrayList<String>();

	public DBColumnBeanPropMappingConfigMap getConfig() {
		return config;
	}

	public void setConfig(DBColumnBeanPropMappingConfigMap config) {
		this.config = config;
	}
	
	
	/**
	 * 此方法必须是无参数的情况使用
	 * @param whereSql
	 * @return
	 */
	public String getSelectPrepareStatmentSQL(String whereSql){
		
		   // The cache key is SELECT followed by the where text; a null clause concatenates as
		   // null, and a blank clause yields plain select * from the table.
		   if(sqlCache.get(SELECT_SQL_KEY+whereSql)==null){
			   synchronized(this){
				   StringBuilder sb =new StringBuilder();
				   sb.append("select * from "+config.getTableName());
				   if(StringUtils.isNotBlank(whereSql)){
					   sb.append(" ").append(whereSql);
				   }
				   
				   sqlCache.put(SELECT_SQL_KEY+whereSql, sb.toString());
			   }
		   }
		
		   return sqlCache.get(SELECT_SQL_KEY+whereSql);
	}

	/**
	 * 此方法必须是无参数的情况使用
	 * @param whereSql
	 * @return
	 * @throws Exception
	 */
	public<T>  List<T> getQueryListObject(Connection conn,Class<T> cla,String whereSql) throws Exception{
		//必须是无参数的预编译sql
		PreparedStatement ps=conn.prepareStatement(getSelectPrepareStatmentSQL(whereSql));
		try{
			ResultSet rs=ps.executeQuery();
			List<T> list=new ArrayList<T>();
			while(rs.next()){
				   // Each row needs a public no-arg constructor on cla. Every column is read with
				   // getString and BeanUtils.setProperty converts the text to the property's type,
				   // so a column holding 42 mapped to an int property sets 42.
				   T obj=cla.newInstance();
				   for(String column:config.getMappingConfig().keySet()){
				       BeanUtils.setProperty(obj, config.getMappingConfig().get(column).getBeanPropertyName(), rs.getString(column));
				   }
				   list.add(obj);
			}
			
			return list;
		}finally{
			ps.close();
		}
	}
	
	
	/**
	 * 获得插入的sql
	 * @return
	 * @throws Exception
	 */
	public String getInsertSQL() throws Exception {
		StringBuilder sb=new StringBuilder();
		int i=0;
		// Clearing first keeps the property list aligned with the ? markers when the SQL is
		// rebuilt; without it a second call would append duplicates and shift values.
		insertBeanPropertyList.clear();
		sb.append("insert into "+config.getTableName()).append("(");
		for(String key:config.getMappingConfig().keySet()){
			   sb.append(key).append(",");
			   insertBeanPropertyList.add(config.getMappingConfig().get(key).getBeanPropertyName());
			   i++;
		}
		// Drops the trailing comma; mapped columns a and b on table t give insert into
		// t(a,b)values(?,?).
		sb.deleteCharAt(sb.length()-1);
		sb.append(")").append("values(");
		for (int j = 0; j < i; j++) {
			sb.append("?,");
		}
		sb.deleteCharAt(sb.length()-1);
		sb.append(")");
		return sb.toString();
	}
	
	
	/**
	 * 获得批量插入的数据
	 * @param objs
	 * @return
	 * @throws Exception
	 */
	public List<Object> getBatchInsertValues(List<Object> objs) throws Exception{
		List<Object> list=new ArrayList<Object>();
		if(objs!=null){
			for(Object o:objs){
				List<Object> vals=new ArrayList<Object>();
				// Each inner list holds the property values as strings from BeanUtils.getProperty,
				// in the order recorded by the last getInsertSQL call; null input returns an empty
				// list.
				for(String pro:insertBeanPropertyList){
					vals.add(BeanUtils.getProperty(o, pro));
				}
				list.add(vals);
			}
		}
		
		return list;
	}
	
	
	
	private Object  getDBColumnData(ResultSet rs,String dataType){
		
		
		return null;
	}
	
}
