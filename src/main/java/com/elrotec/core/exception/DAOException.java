/*
 * Unchecked exception for data-access failures, built from a message or wrapping another
 * exception.
 */
package com.elrotec.core.exception;

public class DAOException extends RuntimeException {
	public DAOException(String msg) {
		super(msg);
	}

	public DAOException(Exception e) {
		super(e);
	}
}
