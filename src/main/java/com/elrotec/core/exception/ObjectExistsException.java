package com.elrotec.core.exception;

/**
 * Checked exception with constructors for a message, a cause, or both; the no-argument form
 * supplies a fixed default message.
 */
public class ObjectExistsException extends Exception {
	 public ObjectExistsException(String msg)
	{
	   super(msg);
	}
	public ObjectExistsException(String msg, Exception e)
	{
	   super(msg, e);
	}
	public ObjectExistsException(Exception e)
	{
	   super(e);
	}
	public ObjectExistsException() {
	  
		super("ObjectExistsException error");
	}
}
