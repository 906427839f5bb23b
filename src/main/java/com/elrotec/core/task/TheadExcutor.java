/*
 * Execution contract with the same shapes as TaskExcutor, using run instead of addTask overloads.
 */
package com.elrotec.core.task;

import java.util.concurrent.TimeUnit;

public interface TheadExcutor {

	public void run(Runnable command,long delay, TimeUnit unit) throws Exception;
	public void run(Runnable command) throws Exception ;
	public void run(Object obj,String method,Object[] args) throws Exception;
}
