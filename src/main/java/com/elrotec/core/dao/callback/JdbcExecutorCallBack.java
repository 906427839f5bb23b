package com.elrotec.core.dao.callback;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * 
 * 
 * 执行创建连接后的执行callback
 * 
 */
public interface JdbcExecutorCallBack {

	/**
	 * 在已创建的连接上执行操作
	 * 
	 * @param connection
	 *            数据库连接
	 */
	Object doInConnection(Connection connection) throws SQLException;
}
