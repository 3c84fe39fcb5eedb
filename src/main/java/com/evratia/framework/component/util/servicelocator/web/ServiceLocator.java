package com.evratia.framework.component.util.servicelocator.web;

import com.evratia.framework.component.util.servicelocator.ServiceLocatorException;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * <code>ServiceLocator</code>.
 * <p>
 * Looks up JNDI resources and caches data sources.
 */
public final class ServiceLocator {
	
	// variables ==============================================================
	
	/** Logging */
	private transient Logger log = Logger.getLogger(getClass().getName());

	/** JNDI */
	private InitialContext ic;
	
	/** JNDI environment prefix */
	private final String prefix = "java:comp/env/";
	
	/** DataSource cache */
	private Map cache = Collections.synchronizedMap(new HashMap());

	/** Service Locator */
	private static ServiceLocator instance = new ServiceLocator();

	// constructors ===========================================================
	
	/**
	 * return the single instance.
	 */	
	public static ServiceLocator getInstance() {
		// The instance is created eagerly when the class loads, so every caller shares one
		// InitialContext and one DataSource cache.
		return instance;
	}

	/**
	 * create the initial JNDI context.
	 */	
	private ServiceLocator() throws ServiceLocatorException {
		// If the context cannot be created, the exception escapes the static initializer and the
		// class fails to load, so later uses of ServiceLocator fail too.
		try {
			System.out.println("------------------");
			ic = new InitialContext();
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new ServiceLocatorException(e);
		}
	}
	
	// logic ==================================================================

	/**
	 * create a WebLogic JNDI context for the given provider url.
	 */	
	public Context getInitialContext(String providerUrl) throws NamingException {
		try {
			// A fresh context is built on each call and is not cached, so the caller owns it and
			// should close it.
			Hashtable h = new Hashtable();
			h.put(InitialContext.INITIAL_CONTEXT_FACTORY,
					"weblogic.jndi.WLInitialContextFactory");
			h.put(Context.PROVIDER_URL, providerUrl);
			return new InitialContext(h);
		} catch (NamingException ex) {
			// The error is logged and then rethrown unchanged, so callers still see the original
			// NamingException.
			log.error(new StringBuffer()
					.append("We were unable to get a connection to the WebLogic server at ")
					.append(providerUrl).toString());
			log.error("Please make sure that the server is running.");
			throw ex;
		}
	}

	/**
	 * look up a DataSource, using the cache when possible.
	 */	
	public DataSource getDataSource(String jndiName)
			throws ServiceLocatorException {
		// The cache is synchronized per call only, so two threads may both miss and both look up;
		// the second put simply replaces the first with an equal result.
		DataSource dataSource = (DataSource) cache.get(jndiName);
		if (dataSource == null) {
			try {
				// The name is looked up exactly as given, with no prefix added; a null result is
				// cached as null and looked up again on the next call.
				dataSource = (DataSource) ic.lookup(jndiName);
				cache.put(jndiName, dataSource);
			} catch (Exception e) {
				log.error(e.getMessage(), e);
				throw new ServiceLocatorException(e);
			}
		}
		return dataSource;
	}

	/**
	 * look up a URL.
	 */	
	public URL getUrl(String key) throws ServiceLocatorException {
		try {
			return (URL) ic.lookup(key);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new ServiceLocatorException(e);
		}
	}

	/**
	 * look up a boolean value.
	 */	
	public boolean getBoolean(String key) throws ServiceLocatorException {
		try {
			// A bound value that is not a Boolean, or is null, fails the cast or unboxing and is
			// reported as a ServiceLocatorException.
			return ((Boolean) ic.lookup(key)).booleanValue();
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new ServiceLocatorException(e);
		}
	}

	/**
	 * look up a String value.
	 */	
	public String getString(String key) throws ServiceLocatorException {
		try {
			return (String) ic.lookup(key);
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new ServiceLocatorException(ex);
		}
	}
}
