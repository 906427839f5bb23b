/*
 * Unchecked exception built from a message alone; callers need not declare it.
 */
package com.elrotec.core.exception;

public class MethodNotSupportException extends RuntimeException {
	public MethodNotSupportException(String messge){
		super(messge);
	}
}
