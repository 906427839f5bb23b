/*
 * Deprecated contract for querying a typed list and for updating, each taking values and
 * where-clause strings.
 */
package com.elrotec.core.dao.regular;

import java.util.List;

@Deprecated
public interface CommonDAO<T> {
	public List<T> commonQuery(Object[] values, String... whereClauses) throws Exception;
	public void commontUpdate(Object[] values, String... whereClauses) throws Exception;
}
