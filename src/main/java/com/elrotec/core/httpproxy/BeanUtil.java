/*
 * Lazily builds one SpringBaseORM-backed SimpleJdbcDAO from the jdbc.url, jdbc.user, jdbc.password
 * and jdbc.driver entries of jdbc.properties, and hands the same instance to every caller.
 */
package com.elrotec.core.httpproxy;

import com.elrotec.core.dao.orm.SpringBaseORM;
import com.elrotec.core.dao.springjdbc.SimpleJdbcDAO;

import java.util.Properties;

import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * 按jdbc.properties的设置提供唯一的DAO
 * 
 */
public class BeanUtil {

	private static SimpleJdbcDAO dao;

	/**
	 * synchronized so concurrent first calls create only one DAO; a failure before dao is
	 * assigned, such as missing settings or an unknown driver class, leaves it null so the next
	 * call tries again.
	 */
	public static synchronized SimpleJdbcDAO getDAO() {
		if (dao == null) {
			try {
				Properties props = PropertiesLoaderUtils.loadAllProperties("jdbc.properties");
				DriverManagerDataSource ds = new DriverManagerDataSource(props.getProperty("jdbc.url"),
						props.getProperty("jdbc.user"), props.getProperty("jdbc.password"));
				ds.setDriverClassName(props.getProperty("jdbc.driver"));
				dao = new SpringBaseORM();
				dao.setDataSource(ds);
			} catch (Exception e) {
				throw new RuntimeException("cannot load jdbc.properties", e);
			}
		}
		return dao;
	}
}
