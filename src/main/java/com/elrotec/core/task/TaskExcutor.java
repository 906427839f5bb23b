/*
 * Contract for submitting work now or after a delay, either as a Runnable or as a named method to
 * call on an object.
 */
package com.elrotec.core.task;

import java.util.concurrent.TimeUnit;

public interface TaskExcutor 
{
	public void addTask(Runnable command,long delay, TimeUnit unit) throws Exception ;
	public void addTask(Runnable command) throws Exception ;
	public void addTask(Object obj, String method,Object[] args,long delay, TimeUnit unit) throws Exception ;
	public void addTask(Object obj, String method,Object[] args) throws Exception ;
}
