package com.evratia.framework.core.layer.integration;

/**
 * Data Access 처리중 발생한 예외.
 */
public class DAOException extends Exception {

	private static final long serialVersionUID = -3460927616367702853L;

	/**
	 * Holds only a message and no cause, so callers put the needed text into it.
	 */
	public DAOException(String message) {
		super(message);
	}
}
