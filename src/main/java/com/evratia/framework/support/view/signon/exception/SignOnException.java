/*
 * Unchecked sign-on exception that can carry a timestamp beside its message or wrapped cause.
 */
package com.evratia.framework.support.view.signon.exception;

import java.util.Date;

public class SignOnException extends RuntimeException
{
	/**
	 * Set only by the message-and-date constructor; every other constructor leaves it null, so
	 * getWhen may return null.
	 */
	private Date			when;

	public Date getWhen()
	{
		return this.when;
	}

	public SignOnException(String msg, Date when)
	{
		super(msg);
		this.when = when;
	}

	public SignOnException()
	{
		super();
	}

	public SignOnException(String msg, Throwable unexpected)
	{
		super(msg, unexpected);
	}

	public SignOnException(String msg)
	{
		super(msg);
	}

}
