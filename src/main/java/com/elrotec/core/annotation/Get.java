/*
 * Runtime-retained method annotation naming the table column a getter's property maps to, so
 * reflection can read it.
 */
package com.elrotec.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 映射对象属性get 方法<br/>
 * 选择table中column字段代表该属性
 * 
 * */
@Target( { ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Get {
	public String column();
}
