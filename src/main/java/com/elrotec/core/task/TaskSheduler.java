/*
 * Lazily created singleton that owns a scheduled thread pool, starting with ten core threads.
 * runTask schedules work with zero delay. The reflective overload first builds a MethodRunnable by
 * matching a public method name against the runtime classes of the arguments.
 */
package com.elrotec.core.task;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.ClassUtils;

public class TaskSheduler {
	private int poolSize = 10;
	ScheduledExecutorService executorService = null;
	private static TaskSheduler taskSheduler;

	private TaskSheduler() {
		executorService = Executors.newScheduledThreadPool(poolSize);
	}

	public int getPoolSize() {
		return poolSize;
	}

	/**
	 * Updates both the field and the live executor's core size; the cast relies on
	 * newScheduledThreadPool returning a ScheduledThreadPoolExecutor.
	 */
	public void setPoolSize(int poolSize) {
		this.poolSize = poolSize;
		((ScheduledThreadPoolExecutor) executorService).setCorePoolSize(poolSize);
	}

	public void runTask(Object target, String methodName, Object[] methodArgs)
			throws Exception {
		runTask(createRunnable(target, methodName, methodArgs));
	}

	public void runTask(Runnable target) throws Exception {
		executorService.schedule(target, 0L, TimeUnit.NANOSECONDS);
	}

	public static TaskSheduler getInstance() {
		// Locking on the class keeps two first callers from each creating their own pool.
		synchronized (TaskSheduler.class) {
			if (taskSheduler == null) {
				init();
			}
		}
		return taskSheduler;
	}

	private static void init() {
		taskSheduler = new TaskSheduler();
	}

	protected Runnable createRunnable(Object target, String methodName,
			Object[] methodArgs) throws Exception {

		if (target == null || methodName == null) {
			throw new UnsupportedOperationException(
					"operation not support if the target or methodName is null;");
		}

		// A null array of arguments leaves argsType null, which isAssignable treats as an empty
		// array, so only no-argument methods match.
		Class[] argsType = (methodArgs == null) ? null : new Class[methodArgs.length];

		int ind = 0;
		if (methodArgs != null && methodArgs.length > 0) {
			for (Object obj : methodArgs) {
				// A null argument leaves a null slot, which ClassUtils.isAssignable accepts for
				// any non-primitive parameter.
				argsType[ind++] = obj == null ? null : obj.getClass();
			}
		}

		Method method = null;
		// If several overloads match, the last one getMethods returns wins; with autoboxing on, an
		// Integer argument fits both int and Object parameters.
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(methodName)
					&& ClassUtils.isAssignable(argsType, m.getParameterTypes(), true))
				method = m;
		}
		if (method == null)
			throw new NoSuchMethodException(methodName);

		return new MethodRunnable(target, method, methodArgs);
	}

}
