/*
 * Names the event classes a listener handles; SOURCE retention drops it at compile time, so
 * reflection never sees it.
 */
package com.elrotec.core.event.annotation;

import com.elrotec.core.event.type.Event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 监听器监听某一类事件
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface BindEvent {
	public Class<? extends Event>[] value();
}
