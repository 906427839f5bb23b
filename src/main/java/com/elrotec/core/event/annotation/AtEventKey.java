/*
 * Runtime class annotation whose keys EventListenerManager reads to register or remove a listener
 * when no key is passed.
 */
package com.elrotec.core.event.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 监听器监听某一类事件
 *
 */
@Retention (RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface AtEventKey {
	public String [] value();
}
