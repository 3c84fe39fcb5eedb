package com.evratia.framework.core.controller;

import java.io.Serializable;

/**
 * FlowHandler의 처리범위내에서 발생되는 업무 예외내역.
 *  
 */
public class FlowHandlerException extends Exception implements Serializable{

	/**
	 * Constructor Method.
	 */
	public FlowHandlerException() {
		super();
	}

	/**
	 * Constructor Method.
	 * @param String message
	 */
	public FlowHandlerException(String message) {
		super(message);
	}

	/**
	 * Constructor Method.
	 * @param String message
	 * @param Throwable cause
	 */
	public FlowHandlerException(String message, Throwable cause) {
		// Keeps the cause, so the underlying failure shows in the stack trace. This is a checked
		// exception that processFlow declares.
		super(message, cause);
	}

}
