/*
 * Unchecked exception with an optional message; callers need not declare it, and it wraps no
 * cause.
 */
package com.evratia.framework.support.view.signon.exception;

public class SignOnLongIdException extends RuntimeException
{
	public SignOnLongIdException()
	{
		super();
	}

	public SignOnLongIdException(String msg)
	{
		super(msg);
	}

}
