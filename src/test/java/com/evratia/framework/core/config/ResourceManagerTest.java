package com.evratia.framework.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evratia.framework.component.resource.ConfigFileDataSourceXMLDAO;

import org.junit.Test;

public class ResourceManagerTest {

	@Test
	public void readsAppFilesOfFileResource() {
		ResourceManager manager = ResourceManager.getInstance();
		assertTrue(manager.getURL(Globals.ERROR_MSG_PROPERTY_ID).getPath().endsWith("/config/error-message.properties"));
		// web files are only resolved with a ServletContext
		assertNull(manager.getURL(Globals.CONFIG_FILE_ID));
		assertEquals(manager, ResourceManager.getInstance());
	}

	@Test
	public void siteConfigReadsSiteProperties() {
		assertEquals("TOMCAT", SiteConfigFactory.get(Globals.PROJECT_WAS_TYPE));
		assertNull(SiteConfigFactory.get("NO_SUCH_KEY"));
	}

	@Test
	public void dataSourceNamesFromDividedMappings() {
		ResourceManager manager = ResourceManager.getInstance();
		assertEquals("jdbc/evratiaDS", manager.getDataSouce(""));
		assertEquals("jdbc/evratiaDS", manager.getDataSouce("SAMPLE"));
		assertNull(manager.getDataSouce("NONE"));
		// with divided data sources off no name is mapped
		assertTrue(new ConfigFileDataSourceXMLDAO(getClass().getResource("/xml/datasource-mappings-off.xml")).getDevidedDsMappings().isEmpty());
	}
}
