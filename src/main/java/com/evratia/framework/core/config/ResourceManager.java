package com.evratia.framework.core.config;

import com.evratia.framework.component.message.MessageLoader;
import com.evratia.framework.component.resource.ConfigFileDataSourceXMLDAO;
import com.evratia.framework.component.util.SingletonRegistry;
import com.evratia.framework.component.util.xmldocuments.XMLDocumentException;
import com.evratia.framework.component.util.xmldocuments.XMLDocumentUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * <code>ResourceManager</code>.
 * <p>
 * <br>
 */
public class ResourceManager {

	// variables ==============================================================
	
	/**
	 * logger를 생성한다.
	 */
	protected transient Logger log = Logger.getLogger(getClass().getName());
	
	/**
	 * file resource location.
	 */
	private static final String RESOURCE_LOCATION = "/fileResource.xml";
	
	/**
	 * file element name in the file resource.
	 **/
	private static final String FILE_ELEMENT_NAME = "file";
	
	/**
	 * id attribute in the file resource.
	 */
	private static final String ID_ATTRIBUTE_NAME = "id";
	
	/**
	 * path attribute in the file resource.
	 **/
	private static final String PATH_ATTRIBUTE_NAME = "path";
	
	/**
	 * type attribute in the file resource.
	 **/
	private static final String TYPE_ATTRIBUTE_NAME = "type";
	
	/**
	 * app INF file type name in the file resource.
	 **/
	private static final String APP_INF_TYPE_NAME = "app";
	
	/**
	 * web INF file type name in the file resourec.
	 **/
	private static final String WEB_INF_TYPE_NAME = "web";
	
	/**
	 * file resource cache in the app INF.
	 **/
	private Map fileCache  = Collections.synchronizedMap(new HashMap(50));
	
	/**
	 * file resource cache in the web INF.
	 **/
	private Map webFileCache = new HashMap(30);
	
	/**
	 * datasource 리소스
	 */
	private Map dataSourceCache = null;
	
	/** application root */
	private URL applicationRoot = null;

	/** web application root */
	private URL webApplicationRoot = null;

	// constructors ===========================================================

	/**
	 * @return ResourceManager
	 */
	public static ResourceManager getInstance()
	{
	  // The registry keeps one instance per class name.
	  return (ResourceManager) SingletonRegistry.REGISTRY.getInstance(ResourceManager.class.getName());
	}
	
	/**
	 * reload 
	 */
	public void reLoadConfigFile() {
		// Reload adds to the existing caches without clearing them, so ids that are no longer
		// present keep their old URLs.
		this.initialize();
		printFileCache();
	}
	/**
	 * initialize().
	 */
	public ResourceManager() {	
		// The constructor reads fileResource.xml at once, so creating the instance fails if the
		// resource is missing from the classpath.
		this.initialize();
		printFileCache();
	}

	// logic ==================================================================
	/**
	 * 에러메시지 리소스를 로딩한다.
	 */
	public void loadErrorMappingsProperties() {
		
		try {
			URL configURL = this.getURL(Globals.ERROR_MSG_PROPERTY_ID);
			Properties prop = new Properties();
			if (configURL != null) {				
				InputStream in = configURL.openStream();
				try {
					prop.load(in);
				} finally {
					in.close();
				}
				Object keyObj = null;
				Enumeration en = prop.propertyNames();
				// property 기반 MessageLoader
				MessageLoader.getInstance(MessageLoader.LOADER_OF_PROPERTY).messageMap.clear();
				
				while (en.hasMoreElements()) {
					keyObj = en.nextElement();
					// Properties are read as ISO-8859-1, so each value is re-decoded as UTF-8 to
					// recover non-Latin text.
					MessageLoader.getInstance(MessageLoader.LOADER_OF_PROPERTY).messageMap.put(keyObj,
							toUTF(prop.getProperty((String)keyObj)));
				}		
			} else {
				log.info("#################### configURL is null ####################");
			}
		} catch (IOException ex) {
			log.error(ex);
		}	
	}
	
	/**
	 * 에러메시지 리소스를 로딩한다..
	 */
	public void loadErrorMappingsDatabase() {
		
		// database 기반 MessageLoader
		MessageLoader messageLoader = MessageLoader.getInstance(MessageLoader.LOADER_OF_DATABASE);
		messageLoader.messageMap.clear();
		messageLoader.loadMessageList("ENG");
	}
	
	
	
	/**
	 * 계정 사이트에 해당하는 property 파일로드
	 */
	public void loadProperties() {
		// Replacing the static manager rereads the site config properties file; callers holding
		// the old manager keep its old values.
		SiteConfigFactory.propertiesResourceManager = new SiteConfigPropertiesManager();
	}

	/**
	 * 문자열을 UTF 형태로 변환한다.
	 * 
	 * @param param String
	 * @return String
	 */
	private String toUTF(String param) {
		String result = null;
		try {
			// The text is turned back into its original bytes and then decoded as UTF-8; if an
			// encoding is unsupported, null is returned.
			result = new String(param.getBytes("8859_1"), "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			log.error(ex);
		}
		return result;
	}		
	
	
	
	
	/**
	 * initialize the file resource cache.
	 **/
	private void initialize() {

		log.info("Initialize ResourceManager.");
		//root element 가져옴
		Element root = this.getRootElement();
		// If getRootElement returned null because the parse failed, the call here receives a null
		// root.
		List itemList = XMLDocumentUtils.getChildElementList(root,
				FILE_ELEMENT_NAME);
		Iterator iterator = itemList.iterator();
		Element element = null;
		FileResource ref = null;
		URL tempURL = null;
		while (iterator.hasNext()) {
			element = (Element) iterator.next();
			ref = this.getFileResource(element);
			if (ref == null)
				continue;
			// App files are resolved on the classpath now and cached only if they exist as regular
			// files; web files keep just their relative path until getURL with a ServletContext
			// resolves them.
			if (APP_INF_TYPE_NAME.equals(ref.type)) {
				// An app path that is not on the classpath gives a null URL and is not cached.
				tempURL = getAppResourceLocation(ref.path);
				log.info(new StringBuffer()
						.append("ResourceaManager initialize for : ").append(
								ref.path).toString());
				if (tempURL != null && this.checkFile(tempURL.getPath())) {
					fileCache.put(ref.id, tempURL);
				}
			} else if (WEB_INF_TYPE_NAME.equals(ref.type)) {
				webFileCache.put(ref.id, ref.path);
			}

		}
	}

	/**
	 * parsing the element and return a file resource.
	 * 
	 * @param element The element of the file resource. 
     * @return FileResource.
	 **/
	private FileResource getFileResource(Element element) {
		FileResource ref = new FileResource();
		try {

			// Any missing attribute skips the whole entry, because the exception returns null for
			// that file.
			ref.id = XMLDocumentUtils.getAttribute(element, ID_ATTRIBUTE_NAME,
					false);
			ref.path = XMLDocumentUtils.getAttribute(element,
					PATH_ATTRIBUTE_NAME, false);
			ref.type = XMLDocumentUtils.getAttribute(element,
					TYPE_ATTRIBUTE_NAME, false);

			return ref;
		} catch (XMLDocumentException ex) {
			log.error(ex);
			return null;
		}
	}

	/**
	 * return root element of file resources.
	 * 
	 * @return Element.
	 **/
	private Element getRootElement() {

		Element root = null;
		log.info("Get a root element of fileResource.xml");
		URL url = this.getAppResourceLocation(RESOURCE_LOCATION);

		try {
			log.info("Load /fileResource.xml.");
			root = XMLDocumentUtils.getRootElement(url);
		} catch (XMLDocumentException ex) {
			log.error(ex);
			return null;
		}

		return root;
	}

	/**
	 * return URL of location in the app INF.
	 *
	 * @return URL.
	 **/
	private URL getAppResourceLocation(String location) {

		/** URL resourceLocation 로딩 */
	    return ResourceManager.class.getResource(location);
	}
	
	/**
	 * log the file resources.
	 **/
	private void printFileCache() {
		Iterator iKeys = fileCache.keySet().iterator();
		Object key = null;
		Object value = null;
		StringBuffer buffer = new StringBuffer();
		buffer.append("\n------------------------------------------------------");
		buffer.append("\n  ResourceManager added the file resources of site.");
		buffer.append("\n------------------------------------------------------");
		while (iKeys.hasNext()) {
			key = iKeys.next();
			value = fileCache.get(key);
			buffer.append(new StringBuffer().append(
					"\nAdd file of [id:").append(key).append("] : ").
					append(value).toString());
		}
		buffer.append("\n------------------------------------------------------\n");
		
		Iterator wKeys = webFileCache.keySet().iterator();
		buffer.append("\n------------------------------------------------------");
		buffer.append("\n  ResourceManager added the web resources of site.");
		buffer.append("\n------------------------------------------------------");
		
		while (wKeys.hasNext()) {
			key = wKeys.next();
			value = webFileCache.get(key);
			buffer.append(new StringBuffer().append(
				      "\nAdd file of [id:").append(key).append("] : ").
					append(value).toString());
		}
		buffer.append("\n------------------------------------------------------\n");
		log.info(buffer);
	}
	
	/**
	 * whether or not the file resource is valid. 
	 * 
	 * @param f file path. 
	 * @return boolean.
	 **/
	private boolean checkFile(String f) {
		
		File file = new File(f);
		boolean returnFlag = true;
		
		if (file.isFile()) {			
			returnFlag = true; 			
		} else {			
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("\n------------------------------------------------------");
			buffer.append("\n   Fail!! ResourceManager addes a file resource.");
			buffer.append("\n------------------------------------------------------");
			buffer.append(new StringBuffer().append("\n Can't read ").append(f).
					append(" file.").toString());	
			buffer.append("\n------------------------------------------------------\n");
			log.error(buffer);
			returnFlag = false;
		}
		return returnFlag;
	}

	/**
	 * return the cached url of the file resource. 
	 * 
	 * @param fileId file resource id. 
	 * @return URL.
	 **/
	public URL getURL(String fileId) {
		return (URL) fileCache.get(fileId);
	}
	
	/**
	 * get url of the file resource and save it. 
	 * 
	 * @param servletContext ServletContext. 
	 * @param fileId String.
	 * @return URL.
	 **/
	public URL getURL(ServletContext servletContext, String fileId) {
		
		// The app cache is checked first, so an id that exists in both caches always resolves to
		// the app file.
		URL returnURL = (URL)fileCache.get(fileId);
		
		if (returnURL == null) {
			
			String filePath = (String) webFileCache.get(fileId);
			try {
				log.info(new StringBuffer().append("ResourceManager getURL cltPath : ").
						append(servletContext.getInitParameter("cltPath")).append(".").
						toString());
				// The URL is the cltPath init parameter followed by the stored path, for example
				// "file:/srv/clt" + "/conf/a.xml". A missing parameter or id is appended as the
				// text "null".
				returnURL = new URL(new StringBuffer().append(servletContext.
					   getInitParameter("cltPath")) .append(filePath).
					   toString());
				log.info(new StringBuffer().append("ResourceManager getURL url : ").
						append(returnURL).append(".").toString());
				
			} catch (MalformedURLException e) {
				log.error(new StringBuffer().append(
						"Can't read file, ").append(filePath).append(".").toString());
				return null;
			}
			// Only URLs that point to existing files are cached; a missing file returns null and
			// is resolved again on the next call.
			if (this.checkFile(returnURL.getPath())) {
				fileCache.put(fileId, returnURL);
			} else return null;
		}
		return returnURL;
	}
	
	/**
	 * datasource 리소스를 읽어온다
	 * 
	 * @return
	 */
	public Map getDataSouce() {
		/** DataSource Mapping XML */
		URL datasourceXMLURL = null;
		
		/** Mapping XML 로딩 */
		datasourceXMLURL = getInstance().getURL(
				Globals.DATASOURCE_MAPPING_FILE_ID);

		/** XML에 대한 DAO 객체 */
		ConfigFileDataSourceXMLDAO configXMLDAO = new ConfigFileDataSourceXMLDAO(
				datasourceXMLURL);

		Map dataSourceMap = configXMLDAO.getDevidedDsMappings();
		return dataSourceMap;
	}
	
	/**
	 * datasource-mapping.xml로 부터 리소스정보를 읽어온다
	 * 
	 * @param event
	 * @return
	 */
	public String getDataSouce(String event) {

		String datasourceId = event;

		/** datasource 정보가 없을 경우 default datasource 선언 **/
		if (event == null || "".equals(event)) {
			log.info(" id is null  ");
			datasourceId = "DEFAULT";
			log.info("Event is Not  - default ds Call");
		}
		log.info(new StringBuffer().append("DataSource Call: ").append(
				datasourceId).toString());

		/** Mapping XML 로딩 */
		if (dataSourceCache == null) {
			URL datasourceXMLURL = null;
		
			datasourceXMLURL = getInstance().getURL(Globals.DATASOURCE_MAPPING_FILE_ID);
		
			log.info(new StringBuffer().append("datasourceXMLURL:::").append( datasourceXMLURL ).toString());
	
			/** XML에 대한 DAO 객체 */
			ConfigFileDataSourceXMLDAO configXMLDAO = new ConfigFileDataSourceXMLDAO(datasourceXMLURL);
	
			dataSourceCache = configXMLDAO.getDevidedDsMappings();
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("\n------------------------------------------------------");
			buffer.append(new StringBuffer().append(		
					"\n  dataSourceCache: ").append(dataSourceCache).toString());		
			buffer.append("\n------------------------------------------------------");
			log.info(buffer);			
		
		}

		/** datasource id 에 대한 Datasource Name Loading **/
		String returnDataSouce = (String) dataSourceCache.get(datasourceId);
		log.info(new StringBuffer().append("returnDataSouce:::").append( returnDataSouce ).toString());

		return returnDataSouce;
	}
	
	/**
	 * get app-inf root url.
	 * 
	 * @return URL.
	 */
	public URL getApplicationRoot() {

		if (applicationRoot == null) {
			String applicationRootPath = this.getAppResourceLocation(
					RESOURCE_LOCATION).getPath();
			// The root is the path of fileResource.xml minus the resource name, for example
			// "/app/classes/fileResource.xml" gives "/app/classes".
			int position = applicationRootPath.length()
					- RESOURCE_LOCATION.length();
			// A position below 1 means the resource sits directly at the filesystem root or the
			// path is too short.
			if (position < 1)
				return null;
			else {
				String applicationRootString = applicationRootPath.substring(0,
						position);
				try {
					applicationRoot = new File(applicationRootString).toURL();
				} catch (MalformedURLException ex) {
					log.error(ex.getMessage(), ex);
					ex.printStackTrace();
				}
			}
		}

		return applicationRoot;
	}

	/**
	 * get web basic URL.
	 *  
	 * @param servletContext ServletContext.
	 * @return URL.
	 */
	public URL getWebApplicationRoot(ServletContext servletContext) {

		if (webApplicationRoot == null) {
			try{
				// The web root is computed once, and the first ServletContext passed in decides it
				// for every later call.
				webApplicationRoot = servletContext.getResource("/");
			}catch(MalformedURLException ex){
				log.error(ex.getMessage(), ex);
				return null;
			}
		}
		return webApplicationRoot;
	}
	
	
	/**
	 * reload does datasource.
	 */
	public void reloadDataSource(){
		URL datasourceXMLURL = null;
		
		datasourceXMLURL = getInstance().getURL(Globals.DATASOURCE_MAPPING_FILE_ID);	
		log.info(new StringBuffer().append("datasourceXMLURL:::").append( datasourceXMLURL ).toString());
		/** XML에 대한 DAO 객체 */
		ConfigFileDataSourceXMLDAO configXMLDAO = new ConfigFileDataSourceXMLDAO(datasourceXMLURL);
		dataSourceCache = configXMLDAO.getDevidedDsMappings();
		StringBuffer buffer = new StringBuffer();
		buffer.append("\n------------------------------------------------------");
		buffer.append(new StringBuffer().append(		
				"\n  dataSourceCache: ").append(dataSourceCache).toString());		
		buffer.append("\n------------------------------------------------------");
		log.info(buffer);	
	}
	
	
	
	// inner Class ============================================================
	/**
	 * <code>FileResource</code>.
	 * <p>
	 * <br>
	 */
	protected class FileResource {
		
		/**
		 * file resource id.
		 */
		public String id = null;
		
		/**
		 * file resource path.
		 */
		public String path = null;
		
		/**
		 * file resource type.
		 */
		public String type = null;
	}
}
