package com.evratia.framework.component.util.xmldocuments;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <code>XMLDocumentUtils</code>.
 * <p>
 * XML 설정 파일을 읽는 Utility.
 */
public final class XMLDocumentUtils {

	private XMLDocumentUtils() {
	}

	// logic ==================================================================

	/**
	 * parse the document and return its root element.
	 */
	public static Element getRootElement(URL url) throws XMLDocumentException {
		// With no schema, only well-formedness is checked.
		return getRootElement(url, null);
	}

	/**
	 * parse the document, validated against the schema when one is given, and return its root
	 * element.
	 */
	public static Element getRootElement(URL url, URL schema) throws XMLDocumentException {
		InputStream in = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Schema validation through setSchema needs a namespace-aware parser.
			factory.setNamespaceAware(true);
			if (schema != null) {
				factory.setSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(schema));
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Must be set before parse so that parse and validation errors reach this handler.
			builder.setErrorHandler(new XmlExceptionErrorHandler());
			in = url.openStream();
			// The system id lets relative references inside the document resolve against the
			// file's own location.
			return builder.parse(in, url.toString()).getDocumentElement();
		} catch (Exception e) {
			// Any failure here, including loading the schema or opening the URL, becomes
			// XMLDocumentException naming the url.
			throw new XMLDocumentException("Can't read XML document " + url, e);
		} finally {
			// The stream is closed on every path. A close failure is swallowed so it cannot
			// replace the returned root or the original exception.
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				// 닫기 실패는 무시한다.
			}
		}
	}

	/**
	 * return the direct child elements with the given name.
	 */
	public static List getChildElementList(Element element, String name) {
		List list = new ArrayList();
		// Direct children only, in document order. getNodeName includes any prefix, so a prefixed
		// element does not match a bare name.
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && name.equals(child.getNodeName())) {
				list.add(child);
			}
		}
		return list;
	}

	/**
	 * return the attribute value; a missing optional attribute gives null.
	 */
	public static String getAttribute(Element element, String name, boolean optional)
			throws XMLDocumentException {
		// A present but empty attribute returns "". Only an absent attribute counts as missing.
		if (!element.hasAttribute(name)) {
			if (optional) {
				return null;
			}
			throw new XMLDocumentException(new StringBuffer().append("Missing attribute ").append(name)
					.append(" of ").append(element.getNodeName()).toString());
		}
		return element.getAttribute(name);
	}

	/**
	 * return the attribute as a boolean; a missing optional attribute gives false.
	 */
	public static boolean getAttributeAsBoolean(Element element, String name, boolean optional)
			throws XMLDocumentException {
		String value = getAttribute(element, name, optional);
		// Case-insensitive. Any text other than true or false, including "", throws.
		if (value == null || value.equalsIgnoreCase("false")) {
			return false;
		}
		if (value.equalsIgnoreCase("true")) {
			return true;
		}
		throw new XMLDocumentException(new StringBuffer().append("Attribute ").append(name)
				.append(" is not a boolean: ").append(value).toString());
	}

	/**
	 * return the attribute as an int.
	 */
	public static int getAttributeAsInt(Element element, String name, boolean optional)
			throws XMLDocumentException {
		String value = getAttribute(element, name, optional);
		try {
			// A missing optional attribute arrives as null, which parseInt rejects, so this still
			// throws instead of giving a default.
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new XMLDocumentException(new StringBuffer().append("Attribute ").append(name)
					.append(" is not a number: ").append(value).toString(), e);
		}
	}

	/**
	 * return the text of the child element with the given name, or null when there is none.
	 */
	public static String getSubTagValue(Node node, String name) {
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && name.equals(child.getNodeName())) {
				// First matching child only. The text includes that of nested elements and is
				// trimmed.
				return child.getTextContent().trim();
			}
		}
		return null;
	}

	/**
	 * return the text of the child element as a boolean; false when there is none.
	 */
	public static boolean getSubTagValueAsBoolean(Element element, String name) {
		// True only for "true" in any case. A missing child or any other text gives false, whereas
		// getAttributeAsBoolean throws on other text.
		return Boolean.valueOf(getSubTagValue(element, name)).booleanValue();
	}

	/**
	 * return the attribute of the first subTag child of the element, or null when there is none.
	 */
	public static String getSubTagAttribute(Node node, String subTag, String attribute) {
		// node must be an Element. A found subTag that lacks the attribute gives "", not null.
		List subTags = getChildElementList((Element) node, subTag);
		if (subTags.isEmpty()) {
			return null;
		}
		return ((Element) subTags.get(0)).getAttribute(attribute);
	}
}
