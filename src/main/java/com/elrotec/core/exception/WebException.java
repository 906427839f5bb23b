/*
 * Checked exception; wrapping another keeps only its toString text, dropping the cause.
 */
package com.elrotec.core.exception;

public class WebException extends Exception {
	public WebException(String e){
		super(e);
	}
	
	public WebException(Exception e){
		super(e.toString());
	}
}
