/*
 * Runtime annotation on a table field: one dot-separated path per column, in column order, sharing
 * the view name as their first segment.
 */
package com.elrotec.core.mvc.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定多个模型数据，目前是表格数据
 * @Field(ControllerName1.modelName| ControllerName1.propertyName或otherControllerName2.propertyName
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindModels {
	String[] value();
}
