/*
 * Implements both executor interfaces by forwarding to the shared TaskSheduler singleton, and each
 * addTask overload simply calls the matching run. The reflective forms resolve a public method
 * through createRunnable, so a method that cannot be found fails at submission with
 * NoSuchMethodException.
 */
package com.elrotec.core.task;

import java.util.concurrent.TimeUnit;

public class CommonExcutor implements TaskExcutor,TheadExcutor {

	public void run(Object obj, String method, Object[] args) throws Exception {
		TaskSheduler.getInstance().runTask(obj, method, args);
	}

	public void run(Runnable command, long delay, TimeUnit unit) throws Exception {
		// Schedules directly on the executor service, because TaskSheduler offers no delayed
		// runTask.
		TaskSheduler.getInstance().executorService.schedule(command, delay, unit);
	}

	public void run(Runnable command) throws Exception {
		TaskSheduler.getInstance().runTask(command);
	}

	public void addTask(Object obj, String method, Object[] args, long delay, TimeUnit unit) throws Exception {
		run(TaskSheduler.getInstance().createRunnable(obj, method, args), delay, unit);
	}

	public void addTask(Object obj, String method, Object[] args) throws Exception {
		run(obj, method, args);
	}

	public void addTask(Runnable command, long delay, TimeUnit unit) throws Exception {
		run(command, delay, unit);
	}

	public void addTask(Runnable command) throws Exception {
		run(command);
	}

}
