/*
 * Checked exception that Action methods throw, with an optional message and cause.
 */
package com.evratia.framework.core.controller;

/**
 * Action 처리중 발생한 예외.
 */
public class ActionException extends Exception {

	private static final long serialVersionUID = 6120337461285907461L;

	public ActionException() {
		super();
	}

	public ActionException(String message) {
		super(message);
	}

	public ActionException(String message, Throwable cause) {
		super(message, cause);
	}
}
