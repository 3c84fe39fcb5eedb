/*
 * Checked exception built from nothing, a message, or a message with a wrapped cause; callers must
 * handle it.
 */
package com.evratia.framework.support.view.signon.exception;

public class SignOnDAOFinderException extends Exception
{
	public SignOnDAOFinderException(String msg)
	{
		super(msg);
	}

	public SignOnDAOFinderException(String msg, Throwable unexpected)
	{
		super(msg, unexpected);
	}

	public SignOnDAOFinderException()
	{
		super();
	}

}
