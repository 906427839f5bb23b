/*
 * Runtime annotation on one widget field. Its value is a dot-separated path: the first segment
 * names the view, and the later segments name model fields.
 */
package com.elrotec.core.mvc.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定UI组件绑定的model对象属性
 * 
 * @Field(ControllerName1.modelName.propertyName | ControllerName1.propertyName
 * 或otherControllerName2.propertyName
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindModelProperty {
	String value();
}
