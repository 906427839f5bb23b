/*
 * Contract for opening JDBC connections from URL, user, password and driver class settings, and
 * for closing a given connection.
 */
package com.elrotec.core.dao.regular;

import java.sql.Connection;

public interface DBConnect {
	void setUrl(String url);
	void setUser(String user);
	void setPassword(String password);
	void setDriverClass(String driverClass);
	Connection getConnection() throws Exception;
	public void closeConnection(Connection conn) throws Exception;
}
