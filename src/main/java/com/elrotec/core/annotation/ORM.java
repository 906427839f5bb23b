/*
 * Runtime-retained class annotation naming the mapped table, with a cacheSQL flag that defaults to
 * false.
 */
package com.elrotec.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 映射表,缓存（可选）
 * 
 * */
@Target( { ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface ORM {
	public String table();
	public boolean cacheSQL() default false;
}
