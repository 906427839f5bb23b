/*
 * Runtime-retained method annotation naming the column a setter is assigned from and its DataType,
 * STRING by default.
 */
package com.elrotec.core.annotation;

import com.elrotec.core.DataType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 映射对象属性set 方法<br/>
 * 赋值table中column字段
 * */
@Target( { ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Set {
	public DataType type() default DataType.STRING;

	String column();

}
