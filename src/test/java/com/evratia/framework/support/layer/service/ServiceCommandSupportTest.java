/*
 * Checks the transaction handling of ServiceCommandSupport: begin, commit and rollback around SQL
 * run on separate connections from jdbc/evratiaDS, and the FRM error codes for a commit without
 * begin and for an unknown server type. Each test starts with the TOMCAT type, and the server-type
 * test walks through four types before trying one that isn't supported. The inserts use their own
 * connections, so the tests expect those connections to take part in the transaction the command
 * began.
 */
package com.evratia.framework.support.layer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evratia.framework.TestJndi;
import com.evratia.framework.core.layer.event.Event;
import com.evratia.framework.core.layer.event.EventException;
import com.evratia.framework.core.layer.event.EventResponse;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ServiceCommandSupportTest {

	/**
	 * perform is not used, since the tests call the transaction methods directly.
	 */
	static class TestCommand extends ServiceCommandSupport {
		public EventResponse perform(Event event) {
			return null;
		}
	}

	/**
	 * JUnit creates a new test instance for each method, so each test gets a fresh command.
	 */
	private TestCommand command = new TestCommand();

	@BeforeClass
	public static void bind() throws Exception {
		TestJndi.bind();
	}

	@Before
	public void tomcat() {
		// Resets the type, since eachServerTypeReachesItsUserTransaction leaves it at OTHER.
		TestJndi.useWasType("TOMCAT");
	}

	/**
	 * Runs one statement on a fresh connection and returns the first column of the first row for a
	 * SELECT, or the update count otherwise; the connection is closed in finally either way.
	 */
	private static int execute(String sql) throws Exception {
		DataSource ds = (DataSource) new InitialContext().lookup("jdbc/evratiaDS");
		Connection con = ds.getConnection();
		try {
			if (sql.startsWith("SELECT")) {
				ResultSet rs = con.createStatement().executeQuery(sql);
				rs.next();
				return rs.getInt(1);
			}
			return con.createStatement().executeUpdate(sql);
		} finally {
			con.close();
		}
	}

	@Test
	public void commitKeepsAndRollbackUndoes() throws Exception {
		command.begin();
		execute("INSERT INTO SAMPLE_VALUE (VAL) VALUES ('kept')");
		command.commit();
		command.begin();
		execute("INSERT INTO SAMPLE_VALUE (VAL) VALUES ('undone')");
		command.rollback();
		// Both rows were inserted the same way, so only the commit or rollback explains the
		// different counts.
		assertEquals(1, execute("SELECT COUNT(*) FROM SAMPLE_VALUE WHERE VAL = 'kept'"));
		assertEquals(0, execute("SELECT COUNT(*) FROM SAMPLE_VALUE WHERE VAL = 'undone'"));
	}

	@Test
	public void commitWithoutBeginIsFrm10206() {
		try {
			command.commit();
			fail();
		} catch (EventException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("FRM<||>FRM10206<||>"));
		}
	}

	@Test
	public void eachServerTypeReachesItsUserTransaction() throws Exception {
		String[] types = { "TOMCAT", "WEBLOGIC", "JBOSS", "JEUS" };
		for (int i = 0; i < types.length; i++) {
			TestJndi.useWasType(types[i]);
			command.begin();
			execute("INSERT INTO SAMPLE_VALUE (VAL) VALUES ('type-" + types[i] + "')");
			command.rollback();
		}
		// All four inserts were rolled back, so no 'type-' row remains.
		assertEquals(0, execute("SELECT COUNT(*) FROM SAMPLE_VALUE WHERE VAL LIKE 'type-%'"));
		// An unknown type is expected to make begin fail with FRM10202.
		TestJndi.useWasType("OTHER");
		try {
			command.begin();
			fail();
		} catch (EventException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("FRM<||>FRM10202<||>"));
		}
	}
}
