/*
 * Checked exception that both pools throw when they are used after shutDown.
 */
package com.elrotec.core.pool;

public class PoolShutDownException extends Exception {

	public PoolShutDownException(String msg) {
		super(msg);
	}
}
