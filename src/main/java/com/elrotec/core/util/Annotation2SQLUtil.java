/*
 * Generates SQL by reflecting over entity classes: @ORM supplies the table name, @Get getters
 * supply columns and values, @Query getters supply filter conditions, and @Set setters receive
 * columns read back from a ResultSet. Each statement builder appends parameter values to a
 * caller-supplied list in the same order as the ? placeholders it emits, so the caller can bind
 * them by position. A shared static cache keeps get-by-id statements for classes that ask for it.
 * Exceptions raised inside each method are rethrown wrapped in DAOException.
 */
package com.elrotec.core.util;

import com.elrotec.core.DataType;
import com.elrotec.core.annotation.Get;
import com.elrotec.core.annotation.ORM;
import com.elrotec.core.annotation.Query;
import com.elrotec.core.annotation.Set;
import com.elrotec.core.cache.Cache;
import com.elrotec.core.cache.SimpleCacheImpl;
import com.elrotec.core.dao.IdAccessable;
import com.elrotec.core.dao.QueryType;
import com.elrotec.core.exception.DAOException;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Annotation2SQLUtil
{
    private static Log logger = LogFactory.getLog(Annotation2SQLUtil.class);
    /**
     * Keys are "GET_BY_ID:" plus the class's canonical name, and the cache is shared by every
     * caller.
     */
    private static Cache<String, String> cache = new SimpleCacheImpl<String, String>(100);

    public static String getInsertSQL(Object obj, List valueList)
    {
        try
        {
            Class clazz = obj.getClass();
            // For a class without @ORM, orm is null and orm.table() throws a NullPointerException,
            // which the catch wraps.
            ORM orm = (ORM)clazz.getAnnotation(ORM.class);
            String tableName = orm.table();
            StringBuilder builder = new StringBuilder();
            StringBuilder placeholders = new StringBuilder();
            builder.append("insert into ").append(tableName).append("(");
            // Only methods declared on the runtime class itself are scanned, so @Get getters
            // inherited from a superclass are ignored.
            Method[] methods = clazz.getDeclaredMethods();
            for (Method method : methods)
            {
                Get column = method.getAnnotation(Get.class);
                if (column != null)
                {
                    builder.append(column.column()).append(",");
                    placeholders.append("?").append(",");
                    valueList.add(method.invoke(obj));
                }
            }
            // This check runs after the loop, so valueList may already hold getter results when it
            // throws; the DAOException it throws is wrapped again by the catch below.
            if ((StringUtils.isBlank(tableName)) || (placeholders.length() == 0))
            {
                throw new DAOException("You should add Table annotation and Column annotation to the class:" +
                obj.getClass().getName());
            }
            builder.deleteCharAt(builder.length() - 1);
            placeholders.deleteCharAt(placeholders.length() - 1);
            builder.append(")").append(" values(");
            builder.append(placeholders).append(")");
            if (logger.isInfoEnabled()) {
                logger.info("Generate insert sql from Annotation , sql clause is " + builder.toString());
            }
            return builder.toString();
        }
        catch (Exception e)
        {
            throw new DAOException(e);
        }
    }

    public static String getUpdateSQL(Object obj, List valueList, Map<String, Object> whereClause)
    {
        try
        {
            Class clazz = obj.getClass();
            ORM orm = (ORM)clazz.getAnnotation(ORM.class);
            String tableName = orm.table();
            StringBuilder builder = new StringBuilder();
            builder.append(" update ").append(tableName).append(" set ");
            Method[] methods = clazz.getDeclaredMethods();

            boolean isHasColumnAnnate = false;
            // A null whereClause is treated as empty, and an empty one appends no WHERE, so the
            // statement carries no row filter.
            if (whereClause == null) {
                whereClause = new HashMap<String, Object>();
            }
            Map<String, Object> whereParams = new HashMap<String, Object>();
            for (Method method : methods)
            {
                Get column = method.getAnnotation(Get.class);
                if (column != null)
                {
                    builder.append(column.column()).append(" = ? ,");
                    valueList.add(method.invoke(obj));
                    isHasColumnAnnate = true;
                }

                // A key counts only if its method also has @Get, since the column name comes from
                // that annotation.
                if (column != null && whereClause.containsKey(method.getName())) {
                    whereParams.put(column.column(), whereClause.get(method.getName()));
                }
            }
            checkAnnotation(obj, tableName, isHasColumnAnnate);
            // A key naming no @Get method leaves whereParams smaller than whereClause, which is
            // rejected here.
            if (whereClause.size() != whereParams.size()) {
                throw new DAOException("Wrong!!!,Are you sure you provide the correct whereClause? Does the key match the method name in class " +
                clazz.getName() + "? and you should keep the key" +
                " the exactly match the method name, that is , case sensitive," +
                " like : key 'getName' match method 'getName()'");
            }
            // Drops the final comma: " update t set a = ? ,b = ? ," becomes " update t set a = ?
            // ,b = ? ".
            builder.deleteCharAt(builder.length() - 1);
            // The first condition is prefixed with " where " and each later one with " and ". For
            // example, getId -> 5 and getName -> "x" give " where id = ? and name = ? " in HashMap
            // iteration order, and the values are added in that same order.
            String and = " where ";
            for (Map.Entry<String, Object> param : whereParams.entrySet()) {
                builder.append(and).append(param.getKey()).append(" = ? ");
                valueList.add(param.getValue());
                and = " and ";
            }
            if (logger.isInfoEnabled()) {
                logger.info("Generate update sql from Annotation , sql clause is " + builder.toString());
            }
            return builder.toString();
        }
        catch (Exception e)
        {
            throw new DAOException(e);
        }
    }

    private static void checkAnnotation(Object obj, String tableName, boolean isHasColumnAnnate)
    {
        if ((StringUtils.isBlank(tableName)) || (!isHasColumnAnnate))
            throw new DAOException("You should add Table annotation and Column annotation to the class:" +
            obj.getClass().getName());
    }

    /**
     * Builds a DELETE for the ids of every object in the list, using the first element's class for
     * the table. Example: objects with ids 5 and 7 give "DELETE FROM t WHERE id in (?,?)" and args
     * [5, 7]. An empty list fails at get(0) and surfaces as a DAOException.
     */
    public static <T extends IdAccessable> String getDeleteByIdSQL(List<T> obj, List args)
    {
        try
        {
            Class clazz = obj.get(0).getClass();
            ORM orm = (ORM)clazz.getAnnotation(ORM.class);
            String tableName = orm.table();
            if (StringUtils.isBlank(tableName)) {
                throw new DAOException("You should add Table annotation and Column annotation to the class:" +
                clazz.getName());
            }
            StringBuilder sql = new StringBuilder("DELETE FROM " + tableName + " WHERE id in (");
            for (T o : obj) {
                sql.append("?,");
                args.add(o.getId());
            }
            sql.deleteCharAt(sql.length() - 1);
            sql.append(")");
            return sql.toString();
        }
        catch (Exception e)
        {
            throw new DAOException(e);
        }
    }

    public static String getGetByIdSQL(Class clazz)
    {
        try
        {
            ORM orm = (ORM)clazz.getAnnotation(ORM.class);
            String tableName = orm.table();
            if (StringUtils.isBlank(tableName)) {
                throw new DAOException("You should add Table annotation and Column annotation to the class:" +
                clazz.getName());
            }
            boolean isCache = orm.cacheSQL();
            if (isCache)
            {
                String sql = cache.get("GET_BY_ID:" + clazz.getCanonicalName());
                if (sql != null) {
                    return sql;
                }
            }
            StringBuilder sql = new StringBuilder("SELECT * FROM " + tableName + " WHERE id = ?");
            if (isCache) {
                cache.add("GET_BY_ID:" + clazz.getCanonicalName(), sql.toString(), true);
            }
            return sql.toString();
        }
        catch (Exception e)
        {
            throw new DAOException(e);
        }
    }

    public static <T> T assemble(Class<T> clazz, ResultSet rs)
    {
        try
        {
            Method[] methods = clazz.getDeclaredMethods();
            T obj = clazz.newInstance();
            for (Method method : methods)
            {
                Set set = method.getAnnotation(Set.class);
                if (set != null)
                {
                    String column = set.column();
                    DataType type = set.type();
                  
                    Object value;
                    switch (type) {
                    case STRING :
                    	value =rs.getString(column);
                    	break;
                    case INT :
                    	value =rs.getInt(column);
                    	break;
                    case BOOL :
                    	value =rs.getBoolean(column);
                    	break;
                    case FLOAT :
                    	value =rs.getFloat(column);
                    	break;
                    case DOUBLE :
                    	value =rs.getDouble(column);
                    	break;
                    case LONG :
                    	value =rs.getLong(column);
                    	break;
                    case BYTE :
                    	value =rs.getBytes(column);
                    	break;
                    case OBJECT :
                    	value =rs.getObject(column);
                    	break;
                    case BLOB :
                    	value =rs.getBlob(column);
                    	break;
                    case CLOB :
                    	value =rs.getClob(column);
                    	break;
                    default:
                    	throw new DAOException("no datatype match!!!!");
                    }

                    // The value must be convertible to the setter's parameter type; otherwise
                    // invoke throws IllegalArgumentException, which becomes a DAOException.
                    method.invoke(obj, value);
                }
            }
            return obj;
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    public static String getQuerySql(Object obj, List<Object> argList)
            throws DAOException
    {
        try
        {
            ORM orm = obj.getClass().getAnnotation(ORM.class);
            String tableName = orm.table();
            if (StringUtils.isBlank(tableName)) {
                throw new DAOException("You should add Table annotation and Column annotation to the class:" +
                obj.getClass().getName());
            }
            Method[] methods = obj.getClass().getDeclaredMethods();
            StringBuilder builder = new StringBuilder();
            StringBuilder conditions = new StringBuilder();
            builder.append("SELECT * FROM ").append(tableName);
            for (Method m : methods)
            {
                Query query = m.getAnnotation(Query.class);
                if (query != null)
                {
                    Get get = m.getAnnotation(Get.class);
                    if (get == null) {
                        throw new DAOException("You should add 'Get' annotation to the method '" +
                        m.getName() + "' of the class:" + obj.getClass().getName());
                    }

                    QueryType type = query.type();
                    String[] excludeValues = query.excludeValues();
                    Object value = m.invoke(obj);

                    if ((excludeValues != null) && (excludeValues.length > 0))
                    {
                        boolean isMatch = false;
                        // Values are compared through toString(), so an excludeValues entry of "0"
                        // skips an Integer 0 and "-1" skips a Long -1.
                        for (String ex : excludeValues)
                        {
                            if (ex == null ? value == null : value != null && ex.equals(value.toString())) {
                                isMatch = true;
                            }
                        }
                        if (isMatch)
                        {
                            continue;
                        }
                    }
                    conditions.append("AND ").append(get.column());
                    // A null value becomes "col is null " with no argument, whatever the query
                    // type; LIKE wraps the value in % on both sides, so "ab" is bound as "%ab%".
                    if (value == null) {
                        conditions.append(" is null ");
                    } else if (type == QueryType.LIKE) {
                        conditions.append(" like ? ");
                        argList.add("%" + value.toString() + "%");
                    }
                    else if (type == QueryType.EQUALS) {
                        conditions.append(" = ? ");
                        argList.add(value);
                    }
                }
            }
            // Every condition starts with "AND ", so deleting the first three characters leaves a
            // leading space. "AND a = ? AND b like ? " becomes " a = ? AND b like ? ", giving
            // "SELECT * FROM t WHERE  a = ? AND b like ? ". With no conditions, the plain select
            // is returned.
            if (conditions.length() > 0)
            {
                conditions.delete(0, 3);
                builder.append(" WHERE ").append(conditions.toString());
            }
            return builder.toString();
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    public static String getQueryAllSql(Class clazz)
    {
        try
        {
            ORM orm = (ORM)clazz.getAnnotation(ORM.class);
            String tableName = orm.table();
            return "SELECT * FROM " + tableName;
        } catch (Exception e) {
            throw new DAOException(e);
        }
    }
}
