/*
 * Maps one ResultSet row, with its row number, to an object of type T.
 */
package com.elrotec.core.dao.callback;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * 
 * 一行数据的处理
 * 
 */
public interface RowHandler<T> {

	T processRow(ResultSet resultSet, int rowNum) throws SQLException;
}
