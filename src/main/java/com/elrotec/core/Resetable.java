/*
 * Declares a reset operation that may refuse with ResetUnsupportException.
 */
package com.elrotec.core;

import com.elrotec.core.exception.ResetUnsupportException;

/**
 * 可重置接口
 * 
 * */
public interface Resetable {
	public void reset() throws ResetUnsupportException;
}
