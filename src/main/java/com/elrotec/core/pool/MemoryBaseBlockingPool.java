/*
 * Unbounded in-memory pool over a LinkedBlockingQueue. add does not block, get waits for an item,
 * and opt returns null when the queue is empty. shutDown only sets the flag, so a thread already
 * blocked in get keeps waiting.
 */
package com.elrotec.core.pool;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MemoryBaseBlockingPool<T> implements BlockingPool<T> {
	private BlockingQueue<T> queue = new LinkedBlockingQueue<T>();
	private volatile boolean isShutDown = false;
	
	public void add(T obj) throws PoolShutDownException {
		checkPoolShutDown();
		queue.add(obj);
	}

	public T get() throws PoolShutDownException {
		checkPoolShutDown();
		try{
			return queue.take();
		}catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	public T opt() throws PoolShutDownException {
		checkPoolShutDown();
		return queue.poll();
	}

	public void add(List<T> objs) throws PoolShutDownException {
		// This method has no check of its own: an empty list after shutdown returns quietly,
		// otherwise the first add throws.
		for(T obj:objs){
			add(obj);
		}
	}

	public boolean isShutDown() {
		return this.isShutDown;
	}

	public void shutDown(){
		this.isShutDown = true;
	}
	
	private void checkPoolShutDown() throws PoolShutDownException {
		if(isShutDown){
			throw new PoolShutDownException("pool is shutdown , operation is not allow");
		}
	}
}
