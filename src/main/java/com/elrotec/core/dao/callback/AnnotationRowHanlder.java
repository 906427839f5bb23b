/*
 * Builds one object of the given class from the current ResultSet row by reflection. For each
 * method declared on the class that carries a Set annotation, it reads the annotation's column
 * with the JDBC getter matching its DataType and invokes the method with that value.
 */
package com.elrotec.core.dao.callback;

import com.elrotec.core.DataType;
import com.elrotec.core.annotation.Set;
import com.elrotec.core.exception.DAOException;

import java.lang.reflect.Method;
import java.sql.ResultSet;

/**
 * 
 * 
 * 标准化注解与bean之间的映射关系
 * 
 */
public class AnnotationRowHanlder<T> implements RowHandler<T> {

	Class<T> cla;

	public AnnotationRowHanlder(Class<T> cla) {
		this.cla = cla;
	}

	@Override
	public T processRow(ResultSet rs, int rowNum) {

		try {

			// Needs an accessible no-arg constructor; getDeclaredMethods sees only methods
			// declared on this class, not inherited ones.
			T instance = cla.newInstance();
			Method[] methods = cla.getDeclaredMethods();
			String columnName;
			DataType dataType;
			Object value;
			Set anno;
			for (Method method : methods) {
				anno = method.getAnnotation(Set.class);
				if (anno != null) {
					columnName = anno.column();
					dataType = anno.type();
					value = null;
					switch (dataType) {
					case STRING:
						value = rs.getString(columnName);
						break;
					case INT:
						// Primitive getters such as getInt return 0 for SQL NULL, so the setter
						// then receives 0 rather than null.
						value = rs.getInt(columnName);
						break;
					case DATE:
						value = rs.getDate(columnName);
						break;
					case LONG:
						value = rs.getLong(columnName);
						break;
					case FLOAT:
						value = rs.getFloat(columnName);
						break;
					case DOUBLE:
						value = rs.getDouble(columnName);
						break;
					case CLOB:
						value = rs.getClob(columnName);
						break;
					case BLOB:
						value = rs.getBlob(columnName);
						break;
					case BYTE:
						value = rs.getByte(columnName);
						break;
					default:
						throw new DAOException("unProcessable data type!!");
					}
					method.invoke(instance, value);
				}
			}

			return instance;
		} catch (Exception e) {
			// Reflection and SQL failures alike are wrapped in DAOException, so callers see no
			// checked exception.
			throw new DAOException(e);
		}

	}

}
