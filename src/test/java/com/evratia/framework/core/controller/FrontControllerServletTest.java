/*
 * Runs the web application in an embedded Jetty server on a free loopback port, started once for
 * the whole class, and drives it with real HTTP requests. request opens a connection to the port
 * Jetty picked, and body reads the response as UTF-8, using the error body for status 400 and
 * above. Tests cover the sample action's result screen, the component manager kept in the session,
 * values stored across requests with a duplicate rolled back, the error screen, repository
 * downloads and unmapped URLs. All tests share the server and whatever state it keeps between
 * requests.
 */
package com.evratia.framework.core.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts src/main/webapp in Jetty, with the configurations jetty:run uses, and sends it requests.
 */
public class FrontControllerServletTest {

	private static Server server;

	private static WebAppContext webapp;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, which request reads back from the connector.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		webapp = new WebAppContext("src/main/webapp", "/");
		webapp.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
				new MetaInfConfiguration(), new FragmentConfiguration(), new EnvConfiguration(),
				new PlusConfiguration(), new AnnotationConfiguration(), new JettyWebXmlConfiguration() });
		// Classes come from the test classpath first, so the webapp and the test share framework
		// classes and the instanceof check on the session attribute can hold.
		webapp.setParentLoaderPriority(true);
		// A failing startup throws here instead of leaving a server running that answers every
		// request with errors.
		webapp.setThrowUnavailableOnStartupException(true);
		server.setHandler(webapp);
		server.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	static HttpURLConnection request(String path) throws Exception {
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		return (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
	}

	static String body(HttpURLConnection connection) throws Exception {
		// HttpURLConnection's getInputStream throws for error statuses, so the error stream is
		// used to get their body.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until read returns -1; the buffer is never empty, so a blocking stream does not
		// return 0.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	@Test
	public void valueRendersTheResultScreenAndSessionGetsComponentManager() throws Exception {
		HttpURLConnection connection = request("/sample/store.do?value=world");
		String page = body(connection);
		// The value is expected back upper-cased, together with its length of 5.
		assertTrue(page, page.contains("Hello, WORLD: 5 characters"));
		String cookie = connection.getHeaderField("Set-Cookie");
		// Takes the text between the first '=' and the first ';' of the cookie; for example
		// 'JSESSIONID=abc;Path=/' gives 'abc'.
		String sessionId = cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';'));
		// Finds the server-side session by its id and reads the attribute under which the
		// framework keeps the component manager.
		Object manager = webapp.getSessionHandler()
				.getSession(webapp.getSessionHandler().getSessionIdManager().getId(sessionId))
				.getAttribute("com.evratia.framework.core.comm.COMPONENT_MANAGER");
		assertTrue(manager instanceof DefaultComponentManager);
	}

	@Test
	public void storedValuesAreListedAndARefusedValueIsNot() throws Exception {
		body(request("/sample/store.do?value=apple"));
		String page = body(request("/sample/store.do?value=pear"));
		assertTrue(page, page.contains("<li>apple</li>") && page.contains("<li>pear</li>"));
		// the table refuses a second apple: the transaction is rolled back
		assertTrue(body(request("/sample/store.do?value=apple")).contains("<h1>Error</h1>"));
		page = body(request("/sample/store.do?value=fig"));
		// indexOf equals lastIndexOf only when apple appears at most once, so a single entry shows
		// the refused second apple was not stored.
		assertEquals(page.indexOf("<li>apple</li>"), page.lastIndexOf("<li>apple</li>"));
	}

	@Test
	public void blankValueRendersTheErrorScreen() throws Exception {
		// '+' decodes to a single space, which the application treats as a blank value.
		assertTrue(body(request("/sample/store.do?value=+")).contains("<h1>Error</h1>"));
	}

	@Test
	public void downloadServesRepositoryFilesOnly() throws Exception {
		HttpURLConnection connection = request("/download?repoId=SAMPLE&fileId=codes.csv&orgFilename=%EC%BD%94%EB%93%9C.csv");
		// The percent-encoded original name is expected unchanged in the Content-Disposition
		// header.
		assertEquals("A01,First sample row\nA02,Second sample row\n", body(connection));
		assertEquals("attachment;filename=%EC%BD%94%EB%93%9C.csv;", connection.getHeaderField("Content-Disposition"));
		// A fileId climbing out of the repository with ../ is answered with status 500, as is a
		// file that doesn't exist.
		assertEquals(500, request("/download?repoId=SAMPLE&fileId=../../web.xml&orgFilename=web.xml").getResponseCode());
		assertEquals(500, request("/download?repoId=SAMPLE&fileId=missing.csv&orgFilename=missing.csv").getResponseCode());
	}

	@Test
	public void unmappedUrlIsNotFound() throws Exception {
		// A .do path with no URL mapping answers 404.
		assertEquals(404, request("/nothing.do").getResponseCode());
	}
}
