/*
 * Reads a configuration XML from a URL, validated against the schema resolved once at class load
 * from the "CONFIG-FILE-XSD" resource key, and collects path values as a flat list of strings in
 * document order. The two loaders differ only in the section tag they pass to getMappings
 * (mappings or screendefinitions). An XMLDocumentException from parsing is logged and rethrown as
 * a DAOException carrying the same message.
 */
package com.evratia.framework.component.resource;

import com.evratia.framework.component.util.xmldocuments.XMLDocumentException;
import com.evratia.framework.component.util.xmldocuments.XMLDocumentUtils;
import com.evratia.framework.core.config.ResourceManager;
import com.evratia.framework.core.layer.integration.DAOException;

import java.net.URL;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigMappingXmlDAO {
	
	protected static transient Logger log = Logger.getLogger(ConfigMappingXmlDAO.class.getName());
	private static URL XML_SCHEMA = ResourceManager.getInstance().getURL("CONFIG-FILE-XSD");
	
	
	public static final String MAPPINGS = "mappings";
	public static final String SCREENDEFINITIONS = "screendefinitions";
	public static final String FILE_PATH = "file-path";
	public static final String PATH = "path";
	
	public static ArrayList loadMappingDocument(URL url) throws DAOException {
		ArrayList list = null;
		try{
			Element root = XMLDocumentUtils.getRootElement(url, XML_SCHEMA);
			// normalize merges adjacent text nodes and drops empty ones, so each path sub-tag's
			// text is read as one string.
			root.normalize();
			list = getMappings(root,MAPPINGS);
	    } catch(XMLDocumentException e) {
	        log.error(e.getMessage());
	        throw new DAOException(e.getMessage());
	    }
	    return list;
	}
	
	public static ArrayList loadScreenDocument(URL url) throws DAOException {
		ArrayList list = null;
		try{
			Element root = XMLDocumentUtils.getRootElement(url, XML_SCHEMA);
			root.normalize();
			list = getMappings(root,SCREENDEFINITIONS);
	    } catch(XMLDocumentException e) {
	        log.error(e.getMessage());
	        throw new DAOException(e.getMessage());
	    }
	    return list;
	}
	
	/**
	 * getElementsByTagName matches at any depth, so every file-path inside every matching section
	 * is collected. Each path value is added exactly as getSubTagValue returns it, with no
	 * filtering or de-duplication. A document without the tag gives an empty list, not null.
	 */
	public static ArrayList getMappings(Element root, String tag) {
		ArrayList list = new ArrayList();
		NodeList nodes = root.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			 Node tmpNode = nodes.item(i); 
			 if (tmpNode instanceof Element){			 	
			 	NodeList filePaths = ((Element)tmpNode).getElementsByTagName(FILE_PATH);				 
				for (int j = 0; j < filePaths.getLength(); j++) {
					String path = null;
					Node node2 = filePaths.item(j);
					if (node2 != null){						
						path = XMLDocumentUtils.getSubTagValue(node2, PATH);
						list.add(path);
					}
				}
			 }
		 }
		return list;
	}
	
}
