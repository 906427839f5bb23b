/*
 * Wraps Spring's SimpleJdbcTemplate and JdbcTemplate in query, insert, update and delete helpers,
 * using the data source supplied through SimpleJdbcDaoSupport. Rows become objects either through
 * a caller's RowHandler or through Annotation2SQLUtil.assemble. Annotation2SQLUtil also generates
 * the SQL and fills the argument lists for the entity-based get, query, insert, update and delete
 * methods. The queryForList2 overloads pass the base SQL and the argument holder to DBHelper,
 * which adds search, paging and ordering before the query runs. Inserting an IdAccessable object
 * reads back the generated key and stores it on that object.
 */
package com.elrotec.core.dao.springjdbc;

import com.elrotec.core.dao.DBHelper;
import com.elrotec.core.dao.IdAccessable;
import com.elrotec.core.dao.OrderMode;
import com.elrotec.core.dao.PageMode;
import com.elrotec.core.dao.callback.RowHandler;
import com.elrotec.core.dao.search.SearchMode;
import com.elrotec.core.exception.DAOException;
import com.elrotec.core.util.Annotation2SQLUtil;
import com.elrotec.core.util.CollectionUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.SqlParameterValue;
import org.springframework.jdbc.core.SqlTypeValue;
import org.springframework.jdbc.core.StatementCreatorUtils;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcDaoSupport;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

/**
 *  wrap jdbcTemplate, modify the sql adaptively according to PageMode, OrderMode and SearchMode
 *
 */
public class SimpleJdbcDAO extends SimpleJdbcDaoSupport {
	
	/**
	 * The Map overloads bind named :name parameters by key, while the varargs overloads bind
	 * positional ? markers in order.
	 */
	public int queryForInt(String sql, Map args) {
		return getSimpleJdbcTemplate().queryForInt(sql, args);
	}
	
	public int queryForInt(String sql, Object... args) {
		return getSimpleJdbcTemplate().queryForInt(sql, args);
	}
	
	public long queryForLong(String sql, Map args) {
		return getSimpleJdbcTemplate().queryForLong(sql, args);
	}
	
	public long queryForLong(String sql, Object... args) {
		return getSimpleJdbcTemplate().queryForLong(sql, args);
	}

	public <T> T queryForObject(String sql, final Class<T> requiredType, Map args) {
		return (T) getSimpleJdbcTemplate().queryForObject(sql, new ParameterizedRowMapper<T>() {
			public T mapRow(ResultSet rs, int rowNum) throws SQLException {
				return Annotation2SQLUtil.assemble(requiredType, rs);
			}
		}, args);
	}

	/**
	 * SimpleJdbcTemplate.queryForObject expects exactly one row and throws a Spring data access
	 * exception on zero or several rows.
	 */
	public <T> T queryForObject(String sql, final Class<T> requiredType, Object... args) {
		return getSimpleJdbcTemplate().queryForObject(sql, new ParameterizedRowMapper<T>() {
			public T mapRow(ResultSet rs, int rowNum) throws SQLException {
				return Annotation2SQLUtil.assemble(requiredType, rs);
			}
		}, args);
	}
	
	public <T> T queryForObject(String sql, final RowHandler<T> rowHandler, Map args) {
		return (T) getSimpleJdbcTemplate().queryForObject(sql, new ParameterizedRowMapper<T>() {
			public T mapRow(ResultSet rs, int rowNum) throws SQLException {
				return rowHandler.processRow(rs, rowNum);
			}
		}, args);
	}
	
	/**
	 * Unlike queryForObject, this returns null when no row matches and throws DAOException when
	 * more than one does. The whole result is read into a list before the size check.
	 */
	public <T> T inquireForObject(String sql, RowHandler<T> rowHandler, Object... args) {
		List<T> list = queryForList(sql, rowHandler, args);
		if(list != null && list.size() != 0) {
			if(list.size() == 1) {
				return list.get(0);
			} else {
				throw new DAOException("query result return more than one record");
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the first row of possibly many, or null on none. All rows are still fetched, so the
	 * SQL decides both which row comes first and how many rows are read.
	 */
	public <T> T queryForFirstObject(String sql, RowHandler<T> rowHandler, Object... args) {
		List<T> list = queryForList(sql, rowHandler, args);
		if(list != null && list.size() != 0) {
			return list.get(0);
		} else {
			return null;
		}
	}
	
	public <T> T queryForObject(String sql, final RowHandler<T> rowHandler, Object... args) {
		return getSimpleJdbcTemplate().queryForObject(sql, new ParameterizedRowMapper<T>() {
			public T mapRow(ResultSet rs, int rowNum) throws SQLException {
				return rowHandler.processRow(rs, rowNum);
			}
		}, args);
	}
	
	public <T> List<T> queryForList(String sql, final RowHandler<T> rowHandler, Map args) {
		return getSimpleJdbcTemplate().query(sql, new ParameterizedRowMapper<T>() {
			public T mapRow(ResultSet rs, int rowNum) throws SQLException {
				return rowHandler.processRow(rs, rowNum);
			}
		}, args);
	}
	
	public <T> List<T> queryForList(String sql, final RowHandler<T> rowHandler, Object... args) {
		return getSimpleJdbcTemplate().query(sql, new ParameterizedRowMapper<T>() {
			public T mapRow(ResultSet rs, int rowNum) throws SQLException {
				return rowHandler.processRow(rs, rowNum);
			}
		}, args);
	}
	
	/**
	 * The list is turned into an array for positional binding; a null list is passed on as a null
	 * array.
	 */
	public <T> List<T> queryForList(String sql, final RowHandler<T> rowHandler, List args) {
		return getSimpleJdbcTemplate().query(sql, new ParameterizedRowMapper<T>() {
			public T mapRow(ResultSet rs, int rowNum) throws SQLException {
				return rowHandler.processRow(rs, rowNum);
			}
		}, args != null ? args.toArray() : null);
	}
	
	/**
	 * A null args is replaced because DBHelper appends its values to the holder. The same holder
	 * then supplies the values, so its order must match the rewritten SQL. Use positional SQL with
	 * this List form and named SQL with the Map form.
	 */
	public <T> List<T> queryForList2(String sql, RowHandler<T> rowHandler, List args, SearchMode searchMode, PageMode pageMode, OrderMode orderMode) {
		if(args == null) {
			args = new ArrayList();
		}
		sql = DBHelper.getPageQuerySQL(sql, searchMode, pageMode, orderMode, args);
		return queryForList(sql, rowHandler, args);
	}
	
	public <T> List<T> queryForList2(String sql, RowHandler<T> rowHandler, Map args, SearchMode searchMode, PageMode pageMode, OrderMode orderMode) {
		if(args == null) {
			args = new HashMap();
		}
		sql = DBHelper.getPageQuerySQL(sql, searchMode, pageMode, orderMode, args);
		return queryForList(sql, rowHandler, args);
	}
	
	/**
	 * Query by example: getQuerySql fills args in step with the placeholders it writes, and the
	 * typed queryForList binds them.
	 */
	public <T> List<T> queryForList(T queryObj, final Class<T> cla) {
		List args = new ArrayList();
		String sql = Annotation2SQLUtil.getQuerySql(queryObj, args);
		return queryForList(sql, cla, args.toArray());
	}
	
	/**
	 * The generated SQL takes the id as its single positional parameter; as with queryForObject,
	 * exactly one row must match.
	 */
	public <T> T get(int id, final Class<T> cla) {
		String sql = Annotation2SQLUtil.getGetByIdSQL(cla);
		return get(id, cla, sql);
	}
	
	public <T> T get(int id, final Class<T> cla, String sql) {
		return getSimpleJdbcTemplate().queryForObject(sql,new ParameterizedRowMapper<T>() {
			public T mapRow(ResultSet rs, int rowNum) throws SQLException {
				return Annotation2SQLUtil.assemble(cla, rs);
			}
		}, id);
	}
	
	/**
	 * Uses JdbcTemplate.execute with its own statement creator so setPreparedArgs can honour
	 * SqlParameterValue types. Each row is then assembled into an instance of cla.
	 */
	public <T> List<T> queryForList(final String sql, final Class<T> cla, final Object... args) {
		return (List<T>) getJdbcTemplate().execute(new PreparedStatementCreator() {
			public PreparedStatement createPreparedStatement(Connection con) throws SQLException {
				return con.prepareStatement(sql);
			}	
		}, new PreparedStatementCallback() {
			public Object doInPreparedStatement(PreparedStatement ps) throws SQLException ,DataAccessException {
				setPreparedArgs(ps, args);
				ResultSet rs = ps.executeQuery();
				List<T> list = new ArrayList<T>();
				while (rs.next()) {
					list.add(Annotation2SQLUtil.assemble(cla, rs));
				}
				rs.close();
				return list;
			}
		});
	}
	
	public <T> List<T> queryForAll(final Class<T> cla) {
		// The null argument array binds no parameters, because setPreparedArgs skips a null array.
		return queryForList(Annotation2SQLUtil.getQueryAllSql(cla), cla, null);
	}
	
	public int update(String sql, Object... args) {
		return getSimpleJdbcTemplate().update(sql, args);
	}
	
	public int update(String sql, Map args) {
		return getSimpleJdbcTemplate().update(sql, args);
	}
	
	/**
	 * Annotation2SQLUtil writes both the set and the where parts from obj and whereClause, filling
	 * args in the same order as the placeholders.
	 */
	public <T> int update(T obj, Map<String, Object> whereClause) {
		List args = new ArrayList();
		String sql = Annotation2SQLUtil.getUpdateSQL(obj, args, whereClause);
		return update(sql, args.toArray());
	}

	// primary key column is assumed to be "id"
	public <T extends IdAccessable> int update(T obj) {
		// getUpdateSQL gets no where map, so the id condition is appended here. The id is added
		// last to line up with the trailing id placeholder.
		List args = new ArrayList();
		String sql = Annotation2SQLUtil.getUpdateSQL(obj, args, null);
		args.add(obj.getId());
		return update(sql + " WHERE id = ? ", args.toArray());
	}
	
	/**
	 * Binds each Object[] to the same SQL once and returns one update count per entry, in list
	 * order.
	 */
	public int[] batchUpdate(String sql, List<Object[]> batchArgs) {
		return getSimpleJdbcTemplate().batchUpdate(sql, batchArgs);
	}
	
	public int[] batchUpdate(String sql, List<Object[]> batchArgs, int[] argTypes) {
		return getSimpleJdbcTemplate().batchUpdate(sql, batchArgs, argTypes);
	}
	
	public int[] batchUpdate(String sql, Map[] batchValues) {
		return getSimpleJdbcTemplate().batchUpdate(sql, batchValues);
	}
	
	/**
	 * insert method for table with non auto_generated primary key
	 * @param sql
	 * @param args
	 * @return number of affected rows
	 */
	public int insert(final String sql, final Object... args) {
		// Runs through execute rather than the template's update so setPreparedArgs can apply
		// SqlParameterValue types. Any DML statement can be passed.
		return (Integer) getJdbcTemplate().execute(sql, new PreparedStatementCallback() {
		public Object doInPreparedStatement(PreparedStatement ps) throws SQLException {
			setPreparedArgs(ps, args);
			return ps.executeUpdate();
		}	
	  });
	}
	
	public int insertAndReturnGeneratedKey(final String sql, final Object... args) {
       	final KeyHolder keyHolder = new GeneratedKeyHolder();    
    	getJdbcTemplate().update(new PreparedStatementCreator() {
    		public PreparedStatement createPreparedStatement(Connection conn) throws SQLException {
    			// Naming the column id asks the driver to return that column as the generated key.
    			// getKey expects a single key value, and intValue truncates keys beyond the int
    			// range.
    			PreparedStatement ps = conn.prepareStatement(sql, new String[]{"id"}); // primary key column is assumed to be "id"
    			setPreparedArgs(ps, args);
    			return ps;
    		}
    	}, keyHolder);
    	// logger is inherited from Spring's DaoSupport.
    	logger.info("persist successful. id: " + keyHolder.getKey().intValue());
    	return keyHolder.getKey().intValue();
	}
	
	/**
	 * The generated id is written onto the caller's object, which is then returned; the object's
	 * own state is changed.
	 */
	public <T extends IdAccessable> T insert(T obj) {
		List args = new ArrayList();
		String sql = Annotation2SQLUtil.getInsertSQL(obj, args);
		int id = insertAndReturnGeneratedKey(sql, args.toArray());
		obj.setId(id);
		return obj;
	}
	
	/**
	 * The batch insert and delete methods are aliases for batchUpdate and differ only in name.
	 */
	public int[] batchInsert(String sql, List<Object[]> batchArgs) {
		return batchUpdate(sql, batchArgs);
	}
	
	public int[] batchInsert(String sql, List<Object[]> batchArgs, int[] argTypes) {
		return batchUpdate(sql, batchArgs, argTypes);
	}
	
	public int[] batchInsert(String sql, Map[] batchValues) {
		return batchUpdate(sql, batchValues);
	}
	
	public int delete(String sql, Object... args) {
		return update(sql, args);
	}
	
	public <T extends IdAccessable> int delete(List<T> obj) {
		List args = new ArrayList();
		String sql = Annotation2SQLUtil.getDeleteByIdSQL(obj, args);
		return delete(sql, args.toArray());
	}
	
	/**
	 * Wraps the single object in a list and reuses the list delete, so both share one generated
	 * SQL path.
	 */
	public <T extends IdAccessable> int delete(T obj) {
		return delete(CollectionUtil.asList(obj));
	}
	
	public int[] batchDelete(String sql, List<Object[]> batchArgs) {
		return batchUpdate(sql, batchArgs);
	}
	
	public int[] batchDelete(String sql, List<Object[]> batchArgs, int[] argTypes) {
		return batchUpdate(sql, batchArgs, argTypes);
	}
	
	public int[] batchDelete(String sql, Map[] batchValues) {
		return batchUpdate(sql, batchValues);
	}
	
	/**
	 * set args to statement, object wrapped by SqlParameterValue will be set into the prepareStatement according to its defined 
	 * sql type, other objects with an unknown sql type.
	 * @param ps
	 * @param args
	 * @throws SQLException
	 */
	private void setPreparedArgs(PreparedStatement ps, final Object... args) throws SQLException {
		// A null array binds nothing. JDBC parameter indexes start at 1, so element i goes to
		// index i + 1; for example {"a", 5} binds "a" to 1 and 5 to 2. Plain values use
		// TYPE_UNKNOWN, which leaves StatementCreatorUtils to pick the setter from the Java type.
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				Object arg = args[i];
				if (arg instanceof SqlParameterValue) {
					SqlParameterValue paramValue = (SqlParameterValue) arg;
					StatementCreatorUtils.setParameterValue(ps, i + 1, paramValue, paramValue.getValue());
				}
				else {
					StatementCreatorUtils.setParameterValue(ps, i + 1,
							SqlTypeValue.TYPE_UNKNOWN, arg);
				}
			}
		}
	}
}
