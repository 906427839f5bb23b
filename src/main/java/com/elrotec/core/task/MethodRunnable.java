/*
 * Invokes a reflected method on a target with fixed arguments when run. Any invocation failure is
 * logged, not rethrown, so the executor thread carries on.
 */
package com.elrotec.core.task;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

public class MethodRunnable implements Runnable {
	Logger logger = Logger.getLogger(MethodRunnable.class);
	private Object obj;
	private Method method;
	private Object[] args;

	public MethodRunnable(Object obj, Method m, Object[] args) {
		this.obj = obj;
		this.method = m;
		this.args = args;
	}

	public void run() {
		try {
			method.invoke(obj, args);
		} catch (Exception e) { 
			logger.error("error :", e);
		}
	}

}
