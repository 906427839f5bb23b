/*
 * Runtime-retained method annotation marking a query condition, giving its comparison type, EQUALS
 * by default, and values that keep it out of the query.
 */
package com.elrotec.core.annotation;

import com.elrotec.core.dao.QueryType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注查询条件方法<br/>
 * 指定比较类型及不参与查询的值
 * 
 * */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD })
public @interface Query {
	public QueryType type() default QueryType.EQUALS;

	public String[] excludeValues() default { "" };
}
