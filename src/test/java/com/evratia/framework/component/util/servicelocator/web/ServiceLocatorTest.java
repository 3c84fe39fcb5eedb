/*
 * Checks ServiceLocator lookups against the in-VM JNDI that TestJndi.bind sets up, with three more
 * plain values bound once for the class. DataSources are expected to be cached, typed getters to
 * reject a value of another type, and getInitialContext with a WebLogic-style provider URL to find
 * the bound DataSource.
 */
package com.evratia.framework.component.util.servicelocator.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evratia.framework.TestJndi;
import com.evratia.framework.component.util.servicelocator.ServiceLocatorException;

import java.net.URL;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

public class ServiceLocatorTest {

	@BeforeClass
	public static void bind() throws Exception {
		// Binds the shared test resources, including jdbc/evratiaDS, before the values below are
		// added.
		TestJndi.bind();
		InitialContext ic = new InitialContext();
		ic.bind("homeUrl", new URL("http://localhost/"));
		ic.bind("flagOn", Boolean.TRUE);
		ic.bind("siteName", "evratia");
	}

	@Test
	public void looksUpAndCachesDataSources() {
		ServiceLocator locator = ServiceLocator.getInstance();
		DataSource ds = locator.getDataSource("jdbc/evratiaDS");
		// The second call returns the same instance, showing that the locator caches by name.
		assertSame(ds, locator.getDataSource("jdbc/evratiaDS"));
		try {
			locator.getDataSource("jdbc/missing");
			fail();
		} catch (ServiceLocatorException e) {
			// not bound
		}
	}

	@Test
	public void looksUpValues() {
		ServiceLocator locator = ServiceLocator.getInstance();
		assertEquals("http://localhost/", locator.getUrl("homeUrl").toString());
		assertTrue(locator.getBoolean("flagOn"));
		assertEquals("evratia", locator.getString("siteName"));
		try {
			// siteName holds a String, so the Boolean getter must throw ServiceLocatorException.
			locator.getBoolean("siteName");
			fail();
		} catch (ServiceLocatorException e) {
			// not a Boolean
		}
	}

	@Test
	public void webLogicContextFindsTheDataSource() throws Exception {
		assertTrue(ServiceLocator.getInstance().getInitialContext("t3://localhost:7001").lookup("jdbc/evratiaDS") instanceof DataSource);
	}
}
