/*
 * Contract shared by the two pools here; in both of them, get blocks until an item is available
 * while opt does not.
 */
package com.elrotec.core.pool;

import java.util.List;

public interface BlockingPool<T> {
	public T get() throws PoolShutDownException;
	public T opt()throws PoolShutDownException;
	public void add(T t)throws PoolShutDownException;
	public void add(List<T> ts)throws PoolShutDownException;
	public void shutDown();
	public boolean isShutDown();
}
