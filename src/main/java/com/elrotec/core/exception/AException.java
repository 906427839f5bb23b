/*
 * Checked exception with a numeric code, left at 0 by the message-only constructor.
 */
package com.elrotec.core.exception;

public class AException extends Exception {
	
	int code;

	public int getCode() {
		return code;
	}

	public AException(int code, String mess){
		super(mess);
		this.code = code;
	}
	
	public AException(String mess){
		super(mess);
	}

}
