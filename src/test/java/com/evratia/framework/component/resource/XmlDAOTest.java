/*
 * Loads the framework's XML configuration through three DAOs: the config-file list of mapping
 * documents, the URL and event mappings those documents hold, and the service controllers found on
 * the test classpath. The first two tests read the web application's own files under WEB-INF, so
 * their expected values follow that content.
 */
package com.evratia.framework.component.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.evratia.framework.core.controller.EventMapping;
import com.evratia.framework.core.controller.URLMapping;
import com.evratia.framework.core.layer.integration.DAOException;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class XmlDAOTest {

	/**
	 * A relative path, so these tests expect to run from the project root.
	 */
	private static final String WEB_INF = "src/main/webapp/WEB-INF/config/";

	@Test
	public void configFileListsMappingFiles() throws Exception {
		List paths = ConfigMappingXmlDAO.loadMappingDocument(new File(WEB_INF + "config-file.xml").toURI().toURL());
		assertEquals(Collections.singletonList("/WEB-INF/config/mappings.xml"), paths);
		try {
			// An unreadable file is expected to raise DAOException rather than return an empty
			// list.
			ConfigMappingXmlDAO.loadMappingDocument(new File(WEB_INF + "missing.xml").toURI().toURL());
			fail();
		} catch (DAOException e) {
			// a file that can't be read is reported to the caller
		}
	}

	@Test
	public void mappingsFileGivesUrlAndEventMappings() throws Exception {
		List urls = Collections.singletonList(new File(WEB_INF + "mappings.xml").toURI().toURL());
		URLMapping mapping = (URLMapping) URLMappingsXmlDAO.loadRequestMappings(urls).get("/sample/store.do");
		assertEquals("com.evratia.sample.SampleAction", mapping.getWebAction());
		assertFalse(mapping.isTransaction());
		assertEquals("/WEB-INF/jsp/sample/error.jsp", mapping.getResultScreen("ERROR"));
		// A result name with no screen mapped yields null.
		assertNull(mapping.getResultScreen("OTHER"));
		EventMapping event = (EventMapping) URLMappingsXmlDAO.loadEventMappings(urls).get("com.evratia.sample.SampleEvent");
		assertEquals("com.evratia.sample.SampleCommand", event.getCommandClassName());
	}

	@Test
	public void serviceControllersByName() throws Exception {
		URL url = getClass().getResource("/xml/service-controllers.xml");
		HashMap controllers = ServiceControllersXmlDAO.loadServiceControllers(url);
		// The file is expected to hold exactly two controllers, with 'order' mapped to the name
		// given in the file.
		assertEquals(2, controllers.size());
		assertEquals("ejb/OrderController2", controllers.get("order"));
	}
}
