/*
 * Checks that DBDAOSupport subclasses get connections both by default and by a logical data source
 * name under the TOMCAT and JBOSS server types, and that an unbound JNDI name raises DAOException.
 * The rows that TestDAO inserts are then read back through IBatisConfigDBDAOSupport. The expected
 * list therefore depends on insertion order and on SAMPLE_VALUE holding no other rows that
 * sample.selectValues returns.
 */
package com.evratia.framework.support.layer.integration;

import static org.junit.Assert.assertEquals;

import com.evratia.framework.TestJndi;
import com.evratia.framework.core.layer.integration.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class DBDAOSupportTest {

	static class TestDAO extends DBDAOSupport {
		TestDAO() {
		}

		TestDAO(String logicalName) {
			super(logicalName);
		}

		/**
		 * Inserts one row and then releases the statement and the connection through the base
		 * class helpers.
		 */
		void insert(String value) throws Exception {
			Connection con = getConnection();
			PreparedStatement pstmt = con.prepareStatement("INSERT INTO SAMPLE_VALUE (VAL) VALUES (?)");
			pstmt.setString(1, value);
			pstmt.executeUpdate();
			closeStatement(pstmt);
			closeConnection(con);
		}
	}

	@BeforeClass
	public static void bind() throws Exception {
		TestJndi.bind();
	}

	@Test
	public void connectsByDefaultAndByLogicalNameInEachServerType() throws Exception {
		String[] types = { "TOMCAT", "JBOSS" };
		for (int i = 0; i < types.length; i++) {
			// Switches the server type before each pair of inserts, one by default and one by
			// logical name.
			TestJndi.useWasType(types[i]);
			new TestDAO().insert("default-" + types[i]);
			new TestDAO("SAMPLE").insert("sample-" + types[i]);
		}
		// iBatis reads through its own sqlMap over the same data source
		assertEquals(Arrays.asList("default-TOMCAT", "sample-TOMCAT", "default-JBOSS", "sample-JBOSS"),
				IBatisConfigDBDAOSupport.getInstance().queryForList("sample.selectValues"));
	}

	@Test(expected = DAOException.class)
	public void missingDataSourceIsDaoException() throws Exception {
		// Under the WEBLOGIC type, looking up a name that isn't bound must raise DAOException.
		TestJndi.useWasType("WEBLOGIC");
		new TestDAO() {
		}.getDataSource("jdbc/missing");
	}
}
