/*
 * Checks how ResourceManager resolves resource ids to URLs, how SiteConfigFactory reads site
 * properties and how data source names come from divided mappings. One test loads a second copy of
 * ResourceManager in an isolated class loader whose first entry is a temporary folder, so that a
 * fileResource.xml written there replaces the project's own. That test swaps the thread's context
 * class loader and restores it in finally, so the other tests are not affected.
 */
package com.evratia.framework.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evratia.framework.component.resource.ConfigFileDataSourceXMLDAO;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourceManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsAppFilesOfFileResource() {
		ResourceManager manager = ResourceManager.getInstance();
		// App-type resources resolve from the classpath without a ServletContext.
		assertTrue(manager.getURL(Globals.ERROR_MSG_PROPERTY_ID).getPath().endsWith("/config/error-message.properties"));
		// web files are only resolved with a ServletContext
		assertNull(manager.getURL(Globals.CONFIG_FILE_ID));
		// getInstance is expected to give an equal instance on each call.
		assertEquals(manager, ResourceManager.getInstance());
	}

	@Test
	public void skipsAnAppFileMissingFromTheClasspath() throws Exception {
		File dir = folder.getRoot();
		FileWriter writer = new FileWriter(new File(dir, "fileResource.xml"));
		// One entry points at a path the loader can't find and the other at this very file, so
		// getURL is tested on both the missing and the found case.
		writer.write("<file-resources><file id=\"MISSING\" path=\"/config/missing.properties\" type=\"app\"/>"
				+ "<file id=\"FOUND\" path=\"/fileResource.xml\" type=\"app\"/></file-resources>");
		writer.close();
		// resources are looked up through the class's loader: here one that reads the folder first
		URL[] urls = {dir.toURI().toURL(), location(ResourceManager.class), location(Logger.class), location(ServletContext.class)};
		// With a null parent the test classpath is not searched, so only these four locations and
		// the bootstrap classes are seen.
		ClassLoader loader = new URLClassLoader(urls, null);
		ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
		// log4j loads its appenders through the context class loader
		Thread.currentThread().setContextClassLoader(loader);
		try {
			Class managerClass = loader.loadClass(ResourceManager.class.getName());
			// A fresh instance of the class from the isolated loader, separate from the one the
			// other tests share.
			Object manager = managerClass.newInstance();
			Method getURL = managerClass.getMethod("getURL", String.class);
			// A missing app file is skipped and reads as null instead of failing the whole load.
			assertNull(getURL.invoke(manager, "MISSING"));
			assertEquals(new File(dir, "fileResource.xml").toURI().toURL(), getURL.invoke(manager, "FOUND"));
		} finally {
			Thread.currentThread().setContextClassLoader(contextLoader);
		}
	}

	/**
	 * The jar or directory that the class was loaded from.
	 */
	private static URL location(Class type) {
		return type.getProtectionDomain().getCodeSource().getLocation();
	}

	@Test
	public void siteConfigReadsSiteProperties() {
		assertEquals("TOMCAT", SiteConfigFactory.get(Globals.PROJECT_WAS_TYPE));
		assertNull(SiteConfigFactory.get("NO_SUCH_KEY"));
	}

	@Test
	public void dataSourceNamesFromDividedMappings() {
		ResourceManager manager = ResourceManager.getInstance();
		// An empty name and SAMPLE both map to the default data source, and an unknown name gives
		// null.
		assertEquals("jdbc/evratiaDS", manager.getDataSouce(""));
		assertEquals("jdbc/evratiaDS", manager.getDataSouce("SAMPLE"));
		assertNull(manager.getDataSouce("NONE"));
		// with divided data sources off no name is mapped
		assertTrue(new ConfigFileDataSourceXMLDAO(getClass().getResource("/xml/datasource-mappings-off.xml")).getDevidedDsMappings().isEmpty());
	}
}
