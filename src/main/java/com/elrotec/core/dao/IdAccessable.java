/*
 * Contract for objects whose integer id can be read and assigned.
 */
package com.elrotec.core.dao;

/**
 * 具有getId与setId方法的类
 * 
 */
public interface IdAccessable {

	public int getId();

	public void setId(int id);
}
