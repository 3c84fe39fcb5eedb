package com.evratia.framework.core.config;

import java.io.Serializable;
import java.util.HashMap;

/**
 * <code>Globals</code>.
 * <p>
 * <br>
 */
public class Globals implements Serializable{

	// variables ==============================================================

	private static final long serialVersionUID = 55646761409313481L;

	/** project WAS_TYPE */
	public static final String PROJECT_WAS_TYPE = "PROJECT_WAS_TYPE";	
	
	/** PROJECT_WAS_JTA_URL */
	public static final String PROJECT_WAS_JTA_URL = "PROJECT_WAS_JTA_URL";
	
	/** PROJECT IBATIS URL */
	public static final String PROJECT_IBATIS_CONF_URL = "PROJECT_IBATIS_CONF_URL";	
	
	/**
	 * The <code>ID_DO</code>.
	 */
	public static final boolean ID_DO = true;
	/**
	 * The attribute name of the transaction token in the session
	 */
	public static final String TRANSACTION_TOKEN_KEY = "com.evratia.framework.transaction.TOKEN";

	/**
	 * This plain key is separate from TRANSACTION_TOKEN_KEY; the two are not interchangeable.
	 */
	public static final String TOKEN_KEY = "TOKEN";
	
	/**
	 * The attribute name of the transaction business in the session
	 */
	public static final String IS_TRANSACTION = "com.evratia.framework.isTransaction";

	/**
	 * sessions list
	 */
	public static final String SESSIONS_KEY = "com.evratia.framework.sessions.all.key";
	
	/** DataSource Map */
	public static HashMap dsMaps = null;
	
	/** Site Config File ID */
	public final static String CONFIG_FILE_ID = "CONFIG-FILE";
	
	/** Error Message Property File ID */
	public final static String ERROR_MSG_PROPERTY_ID = "ERROR-MESSAGE-PROPERTY";

	/** Upload File Description File ID */
	public final static String UPLOAD_FILE_DESCRIPTION_ID = "FILE-DESCRIPTION-FILE";
	
	/** DataSource Mapping  File ID */
	public final static String DATASOURCE_MAPPING_FILE_ID = "DATASOURCE-MAPPINGS-FILE";

	/** Config Property Set ID */
	public final static String SITE_CONFIG_SET_PROPERTY_ID = "SITE-CONFIG-SET-PROPERTIES";

	/** Config Property Set ID */
	public final static String STANDALONE_CONFIG_SET_PROPERTY_ID = "STANDALONE-CONFIG-SET-PROPERTIES";
	
	/** Config Property Set ID */
	public final static String SUB_SYSTEM_CONFIG_SET_PROPERTY_ID = "SUBSYSTEM-CONFIG-SET-PROPERTIES";
	
	/** XSD Config File */
	public final static String CONFIG_FILE_XSD = "CONFIG-FILE-XSD";
	
	/** URL Mapping file XSD */
	public final static String MAPPINGS_FILE_XSD = "URL-MAPPINGS-XSD";
	
	/** Screen Definition File XSD */
	public final static String SCREEN_FILE_XSD = "SCREENDEFINITIONS-XSD";
	
	/** Error Message Property File XSD */
	public final static String ERROR_MSG_PROPERTY_XSD
	= "ERROR-MESSAGE-PROPERTY-XSD";

	/** Upload File Description File XSD */
	public final static String UPLOAD_FILE_DESCRIPTION_XSD = "FILE-DESCRIPTION-XSD";
	
	/** DataSource Mapp File XSD */
	public final static String DATASOURCE_MAPPING_FILE_XSD = "DATASOURCE-MAPPINGS-XSD";
	
	/** Service Controllers File XSD */
	public final static String SERVICE_CONTROLLERS_XSD
	= "SERVICE-CONTROLLERS-XSD";
}
