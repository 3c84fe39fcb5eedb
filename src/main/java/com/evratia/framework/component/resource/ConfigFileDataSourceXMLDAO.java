package com.evratia.framework.component.resource;

import com.evratia.framework.component.util.xmldocuments.XMLDocumentUtils;
import com.evratia.framework.core.config.ResourceManager;

import java.net.URL;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a data source configuration file and holds whether divided data sources are used, plus the
 * map from devided-code to data source name.
 */
public class ConfigFileDataSourceXMLDAO {
	
	private transient Logger log = Logger.getLogger(this.getClass().getName());
	/**
	 * Schema used to validate the configuration file, looked up once for each instance through
	 * ResourceManager.
	 */
	private URL XML_SCHEMA = ResourceManager.getInstance().getURL("DATASOURCE-MAPPINGS-XSD");
	
	public static final String DATASOURCE_CONFIG = "datasource-config";
	public static final String DEVIDED_DATASOURCE_USE = "devided-datasource-use";
	public static final String DEVIDED_DATASOURCE_DEFINITION = "devided-datasource-definition";
	public static final String DEVIDED_CODE   = "devided-code";
	public static final String DEVIDED_TYPE   = "devided-type";
	public static final String DEVIDED_DATASOURCE_NAME = "devided-datasource-name";
	public static final String DEVIDED_DATASOURCE_DESCRIPTION = "devided-datasource-description";
	
	private boolean dsUse = false;
	private HashMap devidedDsMappings = null;
	private HashMap devidedDsType = null;
	
	
	/**
	 * 지정한 URL의 설정 파일을 읽어 Devided DataSource 사용 여부와 mappings를 설정한다.
	 */
	public ConfigFileDataSourceXMLDAO(URL url) {
		// Any failure here is only logged. The object is still built, with dsUse left false and
		// the mappings map empty but not null.
		try {
			// Created before parsing, so getDevidedDsMappings returns an empty map rather than
			// null when parsing fails or divided use is off.
			this.devidedDsMappings = new HashMap();
			Element config = XMLDocumentUtils.getRootElement(url, XML_SCHEMA);
			
			// Devided DataSource 사용 여부를 읽는다.
			this.dsUse = loadDsUse(config);
			StringBuffer msgBuffer = new StringBuffer();
			msgBuffer.append("\n------------------------------------------------------");
			msgBuffer.append("\n  ConfigFileDataSourceXMLDAO Creator devided Datasource use yes or no :"+this.isDsUse());
			msgBuffer.append("\n------------------------------------------------------");
			log.debug(msgBuffer.toString());
			if(this.isDsUse()){				
				// Mappings are loaded only when divided use is on. Otherwise the map stays empty.
				this.devidedDsMappings = loadDSMappings(this.devidedDsMappings, config);
				this.devidedDsType =  loadDSMappings(this.devidedDsMappings, config);
				
				log.debug("ConfigFileDataSourceXMLDAO : loadDSMappings OK!  ");				
			}
			
		} catch (Exception e) {
			log.error("ConfigFileDataSourceXMLDAO:Exception:::: \n"+e);
		}
	}
	
	/**
	 * Devided DataSource 사용 여부를 돌려준다.
	 * @return  true 이면 Devided DataSource 사용한다. false 이면 Devided DataSource 사용 하지 않는다. 
	 */
	public boolean isDsUse() {		
		return this.dsUse;			
	}	
	
	/**
	 * Devided code와 DataSource명의 mappings를 설정한다. 
	 * @param mappings 기준이 되는 HashMap
	 * @param config Devided code와 DataSource명을 설정한 Element
	 * @return 설정한 후의 HashMap 객체
	 */
	public static HashMap loadDSMappings(HashMap mappings,  Element config){
		// getElementsByTagName searches all descendants in document order, so nesting depth does
		// not matter.
		NodeList nodes = config.getElementsByTagName(DEVIDED_DATASOURCE_DEFINITION);
		for (int i = 0; i < nodes.getLength(); i++) {
			Node tmpNode = nodes.item(i);
			
//			tmpNode 의 null 체크
			if (tmpNode != null) {
				
				String code = XMLDocumentUtils.getSubTagValue(tmpNode, DEVIDED_CODE);
				String type = XMLDocumentUtils.getSubTagValue(tmpNode, DEVIDED_DATASOURCE_NAME);
				
//	code 의 null 과 "" 여부체크 
				if ((code != null) && (!code.equals(""))) {
					// The value may be null when devided-datasource-name is absent.
					mappings.put(code, type);
				}
			}
		}
		return mappings;
	}
	
	/**
	 * config element에 있는 "devided-datasource-use"의 Sub Tag Value로 Devided DataSource 사용 여부를 구한다. 
	 * @param config 설정 파일의 root Element
	 * @return devided-datasource-use 의 Sub Tag Value를  Boolean 으로 변환한다.
	 */
	private boolean loadDsUse(final Element config) {
		// Reads the child value of the root, so the flag must sit directly under the configuration
		// root element.
		return XMLDocumentUtils.getSubTagValueAsBoolean(config, DEVIDED_DATASOURCE_USE);
	}
	
	public HashMap getDevidedDsMappings() {
		return this.devidedDsMappings;
	}
	
}
