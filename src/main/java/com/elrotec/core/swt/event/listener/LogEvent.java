/*
 * Event carrying one log message under the fixed key "Log", which decides the listeners it is
 * dispatched to.
 */
package com.elrotec.core.swt.event.listener;

import com.elrotec.core.event.type.Event;

/**
 * 日志事件, 由LogListener写入日志文本框
 *
 */
public class LogEvent implements Event {

	public static final String KEY = "Log";

	private String msg;

	public LogEvent(String msg) {
		this.msg = msg;
	}

	public String eventKey() {
		return KEY;
	}

	public String getMsg() {
		return msg;
	}
}
