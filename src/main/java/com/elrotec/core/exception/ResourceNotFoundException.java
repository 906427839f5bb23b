/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.elrotec.core.exception;

public class ResourceNotFoundException extends Exception {
		
	public ResourceNotFoundException(String msg){
		super(msg);
	}
	
	public ResourceNotFoundException(Exception ex){
		super(ex);
	}
	
}
