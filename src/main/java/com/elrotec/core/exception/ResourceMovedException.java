/*
 * Checked exception created from a message string and no cause.
 */
package com.elrotec.core.exception;

public class ResourceMovedException extends Exception {
	
	public ResourceMovedException(String msg){
		super(msg);
	}
	
}
