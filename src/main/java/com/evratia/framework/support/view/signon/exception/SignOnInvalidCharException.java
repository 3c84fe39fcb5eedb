/*
 * Unchecked exception built from a message or from nothing; it cannot wrap a cause.
 */
package com.evratia.framework.support.view.signon.exception;

public class SignOnInvalidCharException extends RuntimeException
{
	public SignOnInvalidCharException()
	{
		super();
	}

	public SignOnInvalidCharException(String msg)
	{
		super(msg);
	}

}
