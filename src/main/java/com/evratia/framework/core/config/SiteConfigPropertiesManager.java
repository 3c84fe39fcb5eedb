/*
 * Reads the site configuration properties once, when the object is built, from the URL that
 * ResourceManager has cached for the site config set id. It then answers key lookups from them. If
 * no URL is cached or the read fails, an error is logged and any key that did not load gives null.
 */
package com.evratia.framework.core.config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * <code>SiteConfigPropertiesManager</code>.
 * <p>
 * <br>
 */
public class SiteConfigPropertiesManager {
	
	// variables ==============================================================

	/** Logger */
	protected transient Logger log = Logger.getLogger(getClass().getName());

	/** Properties */
    private Properties properties = new Properties();
	
	// constructors ===========================================================
	/**
	 * initialize().
	 */
	public SiteConfigPropertiesManager() {
		
		// This getURL only reads the file cache and never resolves web entries, so the id must
		// have been cached already.
		URL resourceURL = ResourceManager.getInstance().getURL(
				Globals.SITE_CONFIG_SET_PROPERTY_ID);
		
		if (resourceURL == null) {
			log.error("Can't load CONFIG-SET-PROPERTIES in FileRespository. Please check that file id.");			
			return;
		}
		
		try {
			// A failed load may leave properties partly filled.
			InputStream inputStream = resourceURL.openStream();		
			try {
				// Properties.load reads the stream as ISO 8859-1.
				properties.load(inputStream);
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {
			log.error("Can't load CONFIG-SET-PROPERTIES in FileRespository. Please check that file id.");	
		}	
		
	}

	// logic ==================================================================
	/**
	 * get description of property.
	 *
	 * @return Object.
	 */
	public Object get(String key) {
		log.debug(new StringBuffer().append("GET::::").append(key).append(":: ").append( properties.get(key)).toString());
		return this.properties.get(key);
	}
	
}
