package com.evratia.framework.component.util.xmldocuments;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <code>XmlExceptionErrorHandler</code>.
 * <p>
 * SAX error handler that turns every error and warning into a SAXException.
 */

public class XmlExceptionErrorHandler implements ErrorHandler {
	
	// logic ==================================================================
	/**
	 * throw on a parse error.
	 */
	public void error(SAXParseException exception) throws SAXException {
		// Throwing here stops the parse at the first problem instead of letting the parser
		// continue.
		throw new SAXException(log("Error", exception));
	}
	
	/**
	 * throw on a fatal parse error.
	 */
	public void fatalError(SAXParseException exception) throws SAXException {
		throw new SAXException(log("Fatal Error", exception));
	}
	
	/**
	 * throw on a parse warning.
	 */
	public void warning(SAXParseException exception) throws SAXException {
		// Warnings are also fatal, so a document that only draws a warning is still rejected.
		throw new SAXException(log("Warning", exception));
	}

	/**
	 * build a message with the location of the parse problem.
	 */
	private String log(String msg, SAXParseException exception) {
		int line = exception.getLineNumber();
		int col = exception.getColumnNumber();
		String pubid = exception.getPublicId();
		String sysid = exception.getSystemId();
		// A null public or system id is appended as the text "null", for example "null:file:/a.xml
		// Error: msg: line=3, col=7".
		return (new StringBuffer().append(pubid).append(":").append(sysid)
				.append(" ").append(msg).append(": ").append(
						exception.getMessage()).append(": line=").append(line)
				.append(", col=").append(col).toString());
	}

}
