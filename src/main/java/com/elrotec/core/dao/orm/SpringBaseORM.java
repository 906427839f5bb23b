package com.elrotec.core.dao.orm;

import com.elrotec.core.dao.springjdbc.SimpleJdbcDAO;

/**
 * 
 * ORM的基类
 */
public class SpringBaseORM extends SimpleJdbcDAO {
	
	
}
