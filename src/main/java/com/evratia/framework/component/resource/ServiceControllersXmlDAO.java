package com.evratia.framework.component.resource;

import com.evratia.framework.component.util.xmldocuments.XMLDocumentException;
import com.evratia.framework.component.util.xmldocuments.XMLDocumentUtils;
import com.evratia.framework.core.config.ResourceManager;
import com.evratia.framework.core.layer.integration.DAOException;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/** 
 * This class accesses ServiceControllers.xml file and loads the ServiceController names and their JNDI names.
 */
public class ServiceControllersXmlDAO {
	/** logger */
	private transient static Logger log = Logger.getLogger(ServiceControllersXmlDAO.class.getName());

	/** XML File of Schema   */
	private static URL XML_SCHEMA =	ResourceManager.getInstance().getURL("SERVICE-CONTROLLERS-XSD");

	/** strings which is showed by running time errors  */
	public static final String SERVICE_CONTROLLERS = "ServiceControllers";
	public static final String DISPERSE = "disperse";
	public static final String DEFAULT_SERVICE_CONTROLLERS =
		"DefaultServiceController";

	/** node name */
	public static final String SERVICE_CONTROLLER = "ServiceController";

	/** node attribute */
	public static final String JNDI = "jndi";

	/** node attribute */
	public static final String NAME = "name";

	/**
	 * Loads ServiceControllers from ServiceControllers.xml.
	 *
	 * @return ServiceController HashMap object(key is a ServiceController name)
	 * @throws DAOException when XML file read error
	 * @throws DAOException when elements get error
	 */
	public static HashMap loadServiceControllers(URL urlPath)
		throws DAOException {
		Element root = null;

		// The map starts out empty, so it is returned as it is when no root element is read.
		HashMap resource = new HashMap();

		try {
			// The file is read against the schema that ResourceManager resolves once, when the
			// class is loaded.
			root = XMLDocumentUtils.getRootElement(
					urlPath, XML_SCHEMA);
		}
		catch (XMLDocumentException e) {
			log.error("ServiceControllers.Xml File : " + urlPath + "\n" + e.getMessage());
			throw new DAOException(e.getMessage());
		}
		// A null root is only logged, not thrown, so the caller then gets an empty map and cannot
		// tell it apart from a file with no ServiceController entries.
		if (null != root) {
			try {
				// Any XMLDocumentException while reading ServiceController entries is reported as
				// a missing disperse attribute, whatever its real cause, and then rethrown as a
				// DAOException.
				resource = getServiceController(resource, root);
			}
			catch (XMLDocumentException e2) {
				log.error("disperse attribute of " + SERVICE_CONTROLLERS
									 + " is required. Please check ServiceControllers.xml");
				throw new DAOException(e2.getMessage());
			}
		}
		else {
			log.error("XML File Read Error : file name = " + urlPath);
		}

		return resource;
	}

	/**
	 * Puts XML's ServiceController elements into ServiceController HashMap object.
	 *
	 * @return ServiceController HashMap object(key is a ServiceController name)
	 * @param resource ServiceController HashMap object
	 * @param root ServiceControllers node object of XML file
	 * @throws XMLDocumentException XML file read error
	 */
	public static HashMap getServiceController(HashMap resource,
																						 Element root)
		throws XMLDocumentException {
		// Only direct child ServiceController elements of the given root are read.
		List serviceControllerNodeList = XMLDocumentUtils.getChildElementList(root, SERVICE_CONTROLLER);

		Element element = null;
		String key = null;
		for (int i = 0; i < serviceControllerNodeList.size(); i++) {
			element = (Element) serviceControllerNodeList.get(i);
			key = XMLDocumentUtils.getAttribute(element, NAME, false);
			// Entries go in document order, so when two elements share a name, the later element's
			// jndi value replaces the earlier one.
			resource.put(key, XMLDocumentUtils.getAttribute(element, JNDI, false));

		}
		// The same map that was passed in is filled and returned, not a copy.
		return resource;
	}

}
