/*
 * Holds named values in a string-keyed map with chainable mutators and typed getters that cast
 * what was stored. get() builds a new empty holder on each call. getAll returns the live map and
 * setAll adopts the caller's map, so later changes on either side show through.
 */
package com.elrotec.core;

import java.util.HashMap;
import java.util.Map;

/**
 * JDBC通用参数传递结构
 * 
 * */
public class CommonParamsHolder {

	public static CommonParamsHolder get() {
		return new CommonParamsHolder();
	}

	private Map<String, Object> params = new HashMap<String, Object>();

	/**
	 * 
	 * @param key
	 *            参数的key
	 * @param value
	 *            参数值
	 * @return 返回对象本身
	 */
	public CommonParamsHolder addParam(String key, Object value) {
		params.put(key, value);
		return this;
	}

	/**
	 * @param key
	 *            参数的key
	 * @return 参数key对应的值
	 */
	public Object getParam(String key) {
		return params.get(key);
	}

	/**
	 * @return 所有参数
	 */
	public Map<String, Object> getAll() {
		return params;
	}

	/**
	 * 设置所有参数（参数集）
	 * 
	 * @param params
	 * @return
	 */
	public CommonParamsHolder setAll(Map<String, Object> params) {
		this.params = params;
		return this;
	}

	/**
	 * 添加所有参数（参数集）
	 * 
	 * @param params
	 * @return
	 */
	public CommonParamsHolder addAll(Map<String, Object> params) {
		this.params.putAll(params);
		return this;
	}

	/**
	 * 移除指定参数
	 * 
	 * @param key
	 *            参数名key
	 * @return 返回当前对象
	 */
	public CommonParamsHolder remove(String key) {
		params.remove(key);
		return this;
	}

	/**
	 * 清空参数
	 * 
	 * @return 返回当前对象
	 */
	public CommonParamsHolder clear() {
		params.clear();
		return this;
	}

	/**
	 * Getters that unbox throw NullPointerException for a missing key, and the casts throw
	 * ClassCastException on a type mismatch, e.g. an Integer read by getLong.
	 */
	public boolean getBoolean(String key) {
		return (Boolean) getParam(key);
	}

	public byte getByte(String key) {
		return (Byte) getParam(key);
	}

	/**
	 * This and getFloat return wrappers, so a missing key gives null.
	 */
	public Short getShort(String key) {
		return (Short) getParam(key);
	}

	public int getInt(String key) {
		return (Integer) getParam(key);
	}

	public long getLong(String key) {
		return (Long) getParam(key);
	}

	public Float getFloat(String key) {
		return (Float) getParam(key);
	}

	public double getDouble(String key) {
		return (Double) getParam(key);
	}

	public String getString(String key) {
		return (String) getParam(key);
	}

	@SuppressWarnings("unchecked")
	public <T> T getSpecialType(String key) {
		// The cast is unchecked, so a wrong T fails only where the caller uses the result.
		return (T) getParam(key);
	}
}
