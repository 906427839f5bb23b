/*
 * Opens MySQL connections through JDBC and copies the current ResultSet row into an object's
 * fields. Each column is paired with the declared field whose name is the column name converted
 * from underscore style to camel case.
 */
package com.elrotec.core.util;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.Date;

public class DBUtil {
	public static Connection getMySQLConnection(String url,String user,String password) throws Exception{
		// Loading the driver class registers it with DriverManager.
		Class.forName("com.mysql.jdbc.Driver");
		return DriverManager.getConnection(url, user, password);
	}
	
	/**
	 * 数据库记录转成java Bean
	 */
	public static <T> void row2Obj(T obj,ResultSet rs) throws Exception{
		ResultSetMetaData meta = rs.getMetaData();
		int columnCount = meta.getColumnCount();
		for(int i = 1; i <= columnCount ; i++){
			String colName = meta.getColumnName(i);
			String fieldName = colName2FieldName(colName);
			Class cls = obj.getClass();
			Field field = null;
			try{
				// Only fields declared on the object's own class are found; columns without such a
				// field are skipped.
				field = cls.getDeclaredField(fieldName);
			}catch(NoSuchFieldException e){}
			if(field == null){
				continue;
			}
			field.setAccessible(true);			
			switch(meta.getColumnType(i)){
			case Types.VARCHAR:
					String str = rs.getString(colName);
					field.set(obj, str);
					break;
			case Types.INTEGER:
					Integer ival = rs.getInt(colName);
					// wasNull tells SQL NULL apart from 0: boxed fields get null, while primitive
					// fields keep the getter's 0 or false.
					field.set(obj, rs.wasNull() && !field.getType().isPrimitive() ? null : ival);
					break;
			case Types.BIGINT:
					Long lval = rs.getLong(colName);
					field.set(obj, rs.wasNull() && !field.getType().isPrimitive() ? null : lval);
					break;
			case Types.DOUBLE:
				Double dval = rs.getDouble(colName);
				field.set(obj, rs.wasNull() && !field.getType().isPrimitive() ? null : dval);
				break;
			case Types.TINYINT:
			case Types.BOOLEAN:
				Boolean bval = rs.getBoolean(colName);
				field.set(obj, rs.wasNull() && !field.getType().isPrimitive() ? null : bval);
				break;
			case Types.DATE:
			case Types.TIME:
			case Types.TIMESTAMP:
				// All three temporal types are read as a Timestamp, which is a subclass of
				// java.util.Date.
				Date date = rs.getTimestamp(colName);
				field.set(obj, date);
				break;
			default :
				// Any other column type aborts the copy, leaving fields already set in place.
				throw new RuntimeException("unknow type : " + meta.getColumnType(i));
			}
		}
	}
	/**
	 * 数据库字段名转换为javabean中的属性名
	 * ex. test_test -> testTest
	 */
	private static String colName2FieldName(String colName) {
		// Example: "USER_NAME" becomes "userName". Consecutive underscores act as one, and a
		// leading underscore upper-cases the first letter, so "_id" becomes "Id".
		StringBuilder fieldName = new StringBuilder();
		boolean toUpper = false;
		char[] chars = colName.toCharArray();
		for(char c : chars){
			if(c == '_'){
				toUpper = true;
			}else{
				if(toUpper){
					fieldName.append(Character.toUpperCase(c));
					toUpper = false;
				}else{
					fieldName.append(Character.toLowerCase(c));
				}
			}
		}
		
		return fieldName.toString();
	}
}
