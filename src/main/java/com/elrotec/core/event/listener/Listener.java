/*
 * Handler for one event type; EventListenerManager wraps any exception it throws.
 */
package com.elrotec.core.event.listener;

import com.elrotec.core.event.type.Event;

/**
 * 监听器接口 <br/>
 * 用来响应事件的发布有用户实现
 *
 */
public interface Listener<T extends Event> {
	public void onEvent(T event) throws Exception;
	
}
