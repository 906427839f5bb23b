/*
 * Contract for turning a JDBC result set into a list of typed objects.
 */
package com.elrotec.core.dao.regular;

import java.sql.ResultSet;
import java.util.List;

public interface BeanConverter<T> {
	public List<T> convert(ResultSet rs) throws Exception;
}
