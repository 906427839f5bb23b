package com.elrotec.core.task;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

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

	public void setPoolSize(int poolSize) {
		this.poolSize = poolSize;
	}

	public void runTask(Object target, String methodName, Object[] methodArgs)
			throws Exception {
		runTask(createRunnable(target, methodName, methodArgs));
	}

	public void runTask(Runnable target) throws Exception {
		executorService.schedule(target, 0L, TimeUnit.NANOSECONDS);
	}

	public static TaskSheduler getInstance() {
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

		Class[] argsType = (methodArgs == null) ? null : new Class[methodArgs.length];

		int ind = 0;
		if (methodArgs != null && methodArgs.length > 0) {
			for (Object obj : methodArgs) {
				argsType[ind++] = obj.getClass();
			}
		}

		Method method = target.getClass().getDeclaredMethod(methodName,
				argsType);

		Runnable runnable = new MethodRunnable(target, method, methodArgs);
		return runnable;
	}

}
