/*
 * Builds lookup tables from one or more mapping XML files, each parsed against a schema resolved
 * once when the class loads. Both public loaders go through getElements, which joins the matching
 * top-level elements of all files in collection order. They then turn each element into a
 * URLMapping or EventMapping and put it into a HashMap. Because put replaces an earlier entry, a
 * key that repeats keeps its last occurrence. A parse error, a schema violation or a missing
 * required attribute throws XMLDocumentException, and no map is returned.
 */
package com.evratia.framework.component.resource;

import com.evratia.framework.component.util.xmldocuments.XMLDocumentException;
import com.evratia.framework.component.util.xmldocuments.XMLDocumentUtils;
import com.evratia.framework.core.config.Globals;
import com.evratia.framework.core.config.ResourceManager;
import com.evratia.framework.core.controller.EventMapping;
import com.evratia.framework.core.controller.URLMapping;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * Reads the mappings files: url-mapping elements become URLMapping objects keyed by url, and
 * event-mapping elements become EventMapping objects keyed by event class name.
 */
public class URLMappingsXmlDAO {

	protected static transient Logger log = Logger.getLogger(URLMappingsXmlDAO.class.getName());
	/**
	 * Resolved once during class initialization and shared by every load; when it is null,
	 * getRootElement skips validation.
	 */
	private static URL XML_SCHEMA = ResourceManager.getInstance().getURL(Globals.MAPPINGS_FILE_XSD);

	public static final String URL_MAPPING = "url-mapping";
	public static final String URL = "url";
	public static final String SCREEN = "screen";
	public static final String USE_TRANSACTION = "useTransaction";
	public static final String WEB_ACTION_CLASS = "web-action-class";
	public static final String FLOW_HANDLER = "flow-handler";
	/**
	 * The flow handler's class name is read from the attribute named class on the flow-handler
	 * element, not from child text.
	 */
	public static final String FLOW_HANDLER_CLASS = "class";
	public static final String HANDLER_RESULT = "handler-result";
	public static final String RESULT = "result";

	public static final String EVENT_MAPPING = "event-mapping";
	public static final String EVENT_CLASS = "event-class";
	public static final String COMMAND_CLASS = "command-class";

	/**
	 * Loads the url-mapping elements of every file; a later file replaces an earlier url.
	 */
	public static HashMap loadRequestMappings(Collection urls) throws XMLDocumentException {
		HashMap mappings = new HashMap();
		// Elements arrive in file order, so a url repeated in a later file replaces the earlier
		// mapping when it is put below.
		List nodes = getElements(urls, URL_MAPPING);
		for (int i = 0; i < nodes.size(); i++) {
			Element element = (Element) nodes.get(i);
			String flowHandler = null;
			HashMap results = new HashMap();
			List handlers = XMLDocumentUtils.getChildElementList(element, FLOW_HANDLER);
			// Only the first flow-handler child counts. Without one, flowHandler stays null and
			// results stays empty, so getResultScreen returns null and the mapping's own screen is
			// used.
			if (!handlers.isEmpty()) {
				Element handler = (Element) handlers.get(0);
				// The class attribute is required, so a flow-handler without it throws
				// XMLDocumentException.
				flowHandler = XMLDocumentUtils.getAttribute(handler, FLOW_HANDLER_CLASS, false);
				List resultNodes = XMLDocumentUtils.getChildElementList(handler, HANDLER_RESULT);
				for (int j = 0; j < resultNodes.size(); j++) {
					Element result = (Element) resultNodes.get(j);
					// The result attribute is required and its trimmed element text is the screen.
					// For example, result="SUCCESS" with the text " /done.jsp " stores SUCCESS ->
					// /done.jsp, and a repeated result keeps the last screen.
					results.put(XMLDocumentUtils.getAttribute(result, RESULT, false),
							result.getTextContent().trim());
				}
			}
			// url is required, and screen may be missing (null). web-action-class is null without
			// that child, and a missing useTransaction gives false; any value other than true or
			// false, in any case, throws.
			URLMapping mapping = new URLMapping(
					XMLDocumentUtils.getAttribute(element, URL, false),
					XMLDocumentUtils.getAttribute(element, SCREEN, true),
					XMLDocumentUtils.getSubTagValue(element, WEB_ACTION_CLASS),
					XMLDocumentUtils.getAttributeAsBoolean(element, USE_TRANSACTION, true),
					flowHandler, results);
			log.debug(mapping.toString());
			// Keyed by url, the same value the front controller later looks up by servlet path.
			mappings.put(mapping.getUrl(), mapping);
		}
		return mappings;
	}

	/**
	 * Loads the event-mapping elements of every file.
	 */
	public static HashMap loadEventMappings(Collection urls) throws XMLDocumentException {
		HashMap mappings = new HashMap();
		List nodes = getElements(urls, EVENT_MAPPING);
		for (int i = 0; i < nodes.size(); i++) {
			Element element = (Element) nodes.get(i);
			// Either class name is null when its child element is absent, and a null event class
			// becomes a null key.
			EventMapping mapping = new EventMapping(
					XMLDocumentUtils.getSubTagValue(element, EVENT_CLASS),
					XMLDocumentUtils.getSubTagValue(element, COMMAND_CLASS));
			mappings.put(mapping.getEventClassName(), mapping);
		}
		return mappings;
	}

	/**
	 * Collects the name elements directly under the root of every file, in order.
	 */
	private static List getElements(Collection urls, String name) throws XMLDocumentException {
		List elements = new ArrayList();
		for (Iterator it = urls.iterator(); it.hasNext();) {
			// Each file is parsed and validated on its own, and the first failing file aborts the
			// whole load.
			Element root = XMLDocumentUtils.getRootElement((URL) it.next(), XML_SCHEMA);
			// Only direct children of the root are taken; nested elements with the same name are
			// ignored.
			elements.addAll(XMLDocumentUtils.getChildElementList(root, name));
		}
		return elements;
	}
}
