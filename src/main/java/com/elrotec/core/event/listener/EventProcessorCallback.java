package com.elrotec.core.event.listener;

import com.elrotec.core.event.type.Event;

/**
 * 事件处理器回调接口 <br/>
 * 用于处理 在监听器处理事件后的一些消息操作 (通常是在事件监听器处理完事件完成一些操作之后, 由处理该事件的监听器调用回调 告诉用户一些信息, 比如进行了悖寓操作,业务某些属性发生了改变  ) 
 *
 */
public interface EventProcessorCallback<T extends Event> {
	/**
	 * Called by a listener after handling the event, to report the outcome to the user.
	 */
	public void doOnCallback(T event);
}
