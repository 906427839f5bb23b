/*
 * Generic add, update, remove and load-by-identifier contract for objects of any type.
 */
package com.elrotec.core.service;

import java.io.Serializable;

public interface CommonService {
	public <T> void addObject(T t);
	public <T> void updateObject(T t);
	public <T> void removeObject(T t);
	public <T> T loadObject(Serializable id);
}
