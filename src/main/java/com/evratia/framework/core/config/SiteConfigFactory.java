package com.evratia.framework.core.config;

/**
 * <code>SiteConfigFactory</code>.
 * <p>
 * <br>
 */
public class SiteConfigFactory {
	
	// variables ==============================================================

	/** SiteConfigPropertiesManager */
	public static SiteConfigPropertiesManager propertiesResourceManager = new SiteConfigPropertiesManager();

	// logic ==================================================================
	
	/**
	 * get description of property.
	 *
	 * @return String.
	 */
	public static String get(String key) {
		
		// This reads the current static manager, so values reflect the latest loadProperties call.
		return (String) propertiesResourceManager.get(key);
	}
		
}
