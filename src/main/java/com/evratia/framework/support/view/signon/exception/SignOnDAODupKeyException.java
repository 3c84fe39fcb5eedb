/*
 * Checked counterpart of SignOnDupKeyException: callers must catch or declare it, and it can wrap
 * a cause.
 */
package com.evratia.framework.support.view.signon.exception;

public class SignOnDAODupKeyException extends Exception
{
	public SignOnDAODupKeyException(String msg)
	{
		super(msg);
	}

	public SignOnDAODupKeyException(String msg, Throwable unexpected)
	{
		super(msg, unexpected);
	}

	public SignOnDAODupKeyException()
	{
		super();
	}
}
