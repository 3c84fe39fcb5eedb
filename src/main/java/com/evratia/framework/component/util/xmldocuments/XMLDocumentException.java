package com.evratia.framework.component.util.xmldocuments;

/**
 * <code>XMLDocumentException</code>.
 * <p>
 * Exception for XML document handling, optionally wrapping a cause.
 */
@SuppressWarnings("serial")
public class XMLDocumentException extends Exception {
	// variables ==============================================================
	private Exception exception;
	
	// constructors ===========================================================
	/**
	 * create with a message and a wrapped exception.
	 */	
	public XMLDocumentException(String msg, Exception exception) {
		super(msg);
		this.exception = exception;
	}
	public XMLDocumentException(String msg) {
		this(msg, null);
	}
	public XMLDocumentException(Exception exception) {
		this(null, exception);
	}

	// logic ==================================================================

	/**
	 * return the wrapped exception.
	 */	
	public Exception getException() {
		return this.exception;
	}

	/**
	 * return the innermost wrapped exception, or this if none.
	 */	
	public Exception getRootCause() {
		// Nested XMLDocumentExceptions are unwrapped recursively until a non-XMLDocumentException
		// cause or an empty wrapper is reached.
		if (this.exception instanceof XMLDocumentException) {
			return ((XMLDocumentException) this.exception).getRootCause();
		}

		return (this.exception == null ? this : this.exception);
	}

	/**
	 * describe the innermost wrapped exception.
	 */	
	public String toString() {
		// Like getRootCause, this reports the innermost cause, so the outer message is lost
		// whenever a cause is wrapped.
		if (this.exception instanceof XMLDocumentException) {
			return ((XMLDocumentException) this.exception).toString();
		}

		return (this.exception == null ? super.toString()
				: this.exception.toString());
	}

}
