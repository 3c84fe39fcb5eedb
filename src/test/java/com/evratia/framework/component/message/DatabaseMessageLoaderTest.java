/*
 * Checks ErrorHandler texts that come from the message table behind the JNDI data source: SQL
 * vendor codes, filled templates, and a reload after a row changes. JNDI is bound once before the
 * class runs.
 */
package com.evratia.framework.component.message;

import static org.junit.Assert.assertEquals;

import com.evratia.framework.TestJndi;
import com.evratia.framework.core.config.ResourceManager;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

public class DatabaseMessageLoaderTest {

	@BeforeClass
	public static void bind() throws Exception {
		TestJndi.bind();
	}

	@Test
	public void sqlErrorCodeTakesTheOraTextFromTheTable() {
		// Vendor code 942 must find its own table text, while code 17 falls back to a generic
		// refusal text.
		ErrorHandler handler = new ErrorHandler(new SQLException("no table", "42S02", 942));
		assertEquals("The table or view does not exist.", handler.getUserMessage());
		assertEquals("The database refused the request.", new ErrorHandler(new SQLException("other", "HY000", 17)).getUserMessage());
	}

	@Test
	public void templatesFillTheAppText() {
		// The two arguments fill the template in order, and the key's kind is I.
		ErrorHandler handler = new ErrorHandler("APP00001", new String[] { "fig", "SAMPLE_VALUE" });
		assertEquals("I", handler.getKind());
		assertEquals("The value fig is stored in SAMPLE_VALUE.", handler.getUserMessage());
	}

	@Test
	public void reloadsAfterARowChanges() throws Exception {
		// Builds a handler first so the messages are already loaded and the later assertion
		// depends on the explicit reload.
		new ErrorHandler("ORA00904");
		Connection con = ((DataSource) new InitialContext().lookup("jdbc/evratiaDS")).getConnection();
		// The change is written to the shared database and is not reverted here.
		con.createStatement().executeUpdate("UPDATE COM_MESSAGE SET MSG_TEXT = 'Unknown column.' WHERE MSG_CD = 'ORA00904'");
		con.close();
		ResourceManager.getInstance().loadErrorMappingsDatabase();
		assertEquals("Unknown column.", new ErrorHandler(new SQLException("bad column", "42S22", 904)).getUserMessage());
	}
}
