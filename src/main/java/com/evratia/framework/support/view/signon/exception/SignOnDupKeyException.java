/*
 * Unchecked exception with an optional message and no constructor that wraps a cause.
 */
package com.evratia.framework.support.view.signon.exception;

public class SignOnDupKeyException extends RuntimeException
{
	public SignOnDupKeyException()
	{
		super();
	}

	public SignOnDupKeyException(String msg)
	{
		super(msg);
	}

}
