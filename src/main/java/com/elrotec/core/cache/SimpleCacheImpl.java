/*
 * Keeps at most poolSize entries in a HashMap, recording keys in insertion order in a bounded
 * queue and dropping the oldest key when the map is full. add replaces an existing key's value in
 * place, which leaves its queue position unchanged, so eviction is first-in, first-out. evict
 * removes a key from both collections.
 */
package com.elrotec.core.cache;

import com.elrotec.core.exception.ObjectExistsException;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import org.apache.log4j.Logger;

public class SimpleCacheImpl<T, V> implements Cache<T, V> {
	Logger log = Logger.getLogger(getClass());
	private Map<T, V> pool = new HashMap<T, V>(100);
	private int poolSize = 100;
	private Queue<T> queue = new ArrayBlockingQueue<T>(100);

	public SimpleCacheImpl(int poolSize) {
		super();
		pool = new HashMap<T, V>(poolSize);
		this.poolSize = poolSize;
		queue = new ArrayBlockingQueue<T>(poolSize);
	}

	public void add(T key, V object, boolean overwrite)
			throws ObjectExistsException {
		boolean exist = exists(key);
		if (!overwrite && exist)
			throw new ObjectExistsException("object has exists in cache");
		if (exist) {
			pool.put(key, object);
		} else {
			T t = increaseQueue(key);
			if (t != null)
				pool.remove(t);
			pool.put(key, object);
		}

	}

	protected T increaseQueue(T key) {
		T t = null;
		// Only a full map loses a key: with poolSize 2 holding a and b, adding c polls a, then add
		// removes a and stores c.
		if (pool.size() >= poolSize) {
			t = queue.poll();
		}
		queue.offer(key);
		return t;
	}

	protected void decreaseQueue(T key) {
		queue.remove(key);
	}

	public void evict(T key) {
		pool.remove(key);
		decreaseQueue(key);
		log.debug("evict object from cache,key=" + key);
	}

	public boolean exists(T key) {
		boolean is = pool.containsKey(key);
		log.debug("key=" + key + " exists in cache");
		return is;
	}

	public V get(T key) {
		V value = pool.get(key);
		log.debug((value == null ? "not hit object in cache,"
				: "hit object in cache,") + "key=" + key);
		return value;
	}

	/**
	 * Replacing both collections drops every cached entry; non-positive sizes are ignored.
	 */
	public void setPoolSize(int poolSize) {
		if (poolSize > 0) {
			this.poolSize = poolSize;
			pool = new HashMap<T, V>(poolSize);
			queue = new ArrayBlockingQueue<T>(poolSize);
		}
	}

	public void overwrite(T key, V object) {
		throw new RuntimeException("not support");
	}
}
