/*
 * Declares a keyed cache whose add may throw ObjectExistsException when the key exists and
 * overwrite is false.
 */
package com.elrotec.core.cache;

import com.elrotec.core.exception.ObjectExistsException;

/**
 * 缓存接口
 * 
 * */
public interface Cache<T,V> {
	
	public V get(T key);
	
	public void add(T key,V object,boolean overwrite) throws ObjectExistsException;
	
	public void overwrite(T key,V object);
	
	public void evict(T key);
	
	public boolean exists(T key);
	
}
