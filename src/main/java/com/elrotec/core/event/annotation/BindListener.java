/*
 * Names listener classes for an annotated type; like BindEvent it has SOURCE retention, so it is
 * absent at run time.
 */
package com.elrotec.core.event.annotation;

import com.elrotec.core.event.listener.Listener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface BindListener {
	Class<? extends Listener>[] value();
}
