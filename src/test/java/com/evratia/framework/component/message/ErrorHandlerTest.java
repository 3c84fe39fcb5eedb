/*
 * Checks how ErrorHandler finds kind, type and user text for FRM, SQL and USR codes, and how
 * printMessage formats them. It also checks that getMessage text sent through a plain Exception
 * rebuilds an equal handler. Text that cannot be read back falls back to FRM99999.
 */
package com.evratia.framework.component.message;

import static org.junit.Assert.assertEquals;

import com.evratia.framework.TestJndi;

import java.sql.SQLException;

import org.junit.BeforeClass;
import org.junit.Test;

public class ErrorHandlerTest {

	@BeforeClass
	public static void bind() throws Exception {
		TestJndi.bind();
	}

	@Test
	public void frmKeyTakesKindAndTextFromProperties() {
		ErrorHandler handler = new ErrorHandler("FRM10206", "detail");
		assertEquals("E", handler.getKind());
		assertEquals("FRM", handler.getType());
		assertEquals("There is no transaction to commit.", handler.getUserMessage());
		// printMessage(true) prints kind:[type-code] text, then the detail after a space.
		assertEquals("E:[FRM-FRM10206] There is no transaction to commit. detail", handler.printMessage(true));
		assertEquals("I", new ErrorHandler("FRM10208").getKind());
	}

	@Test
	public void marshalledMessageComesBackFromException() {
		// the second has an empty debug message, the last field of the marshalled text
		ErrorHandler[] sent = { new ErrorHandler("FRM10501", "DataSourceName: x"), new ErrorHandler("FRM10224", "") };
		for (int i = 0; i < sent.length; i++) {
			// Only getMessage text crosses over, and the rebuilt handler must match the sent one
			// in toString.
			ErrorHandler received = new ErrorHandler(new Exception(sent[i].getMessage()));
			assertEquals(sent[i].toString(), received.toString());
		}
	}

	@Test
	public void brokenMessageFallsBackToFrm99999() {
		// Unstructured text yields code FRM99999 and keeps the original text as the debug message.
		ErrorHandler received = new ErrorHandler(new Exception("plain text"));
		assertEquals("FRM99999", received.getCode());
		assertEquals("The error message was lost in transfer.", received.getUserMessage());
		assertEquals("plain text", received.getDebugMessage());
		// An exception with no message also falls back.
		assertEquals("FRM99999", new ErrorHandler(new Exception()).getCode());
	}

	@Test
	public void sqlErrorTakesKindAndTextFromTheOraKey() {
		ErrorHandler handler = new ErrorHandler(new SQLException("duplicate", "23505", 23505));
		// printMessage(false) leaves out the debug text, and vendor code 23505 is shown under ORA.
		assertEquals("E:[ORA-23505] The database refused the request.", handler.printMessage(false));
	}

	@Test
	public void usrKeyTakesKindAndTextFromTheCaller() {
		ErrorHandler before = new ErrorHandler("USR00001");
		// Holds only if no earlier code in this VM gave USR00001 a text.
		assertEquals("", before.getKind());
		assertEquals("", before.getUserMessage());
		ErrorHandler handler = new ErrorHandler("USR00001", "I:Saved");
		assertEquals("I", handler.getKind());
		assertEquals("Saved", handler.getUserMessage());
		// A later handler without text gets the kind and text given before, so the order of these
		// calls matters.
		ErrorHandler after = new ErrorHandler("USR00001");
		assertEquals("I", after.getKind());
		assertEquals("Saved", after.getUserMessage());
	}
}
