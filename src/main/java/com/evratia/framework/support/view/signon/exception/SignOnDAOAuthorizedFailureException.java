/*
 * Checked exception, so callers must catch or declare it; it carries a message, optionally
 * wrapping a cause.
 */
package com.evratia.framework.support.view.signon.exception;

public class SignOnDAOAuthorizedFailureException extends Exception
{
	public SignOnDAOAuthorizedFailureException(String msg)
	{
		super(msg);
	}

	/**
	 * Keeps the underlying throwable as the cause so its stack trace stays reachable.
	 */
	public SignOnDAOAuthorizedFailureException(String msg, Throwable unexpected)
	{
		super(msg, unexpected);
	}

	public SignOnDAOAuthorizedFailureException()
	{
		super();
	}

}
