/*
 * Holds an XML string and answers path lookups on it by XPath, parsing the text again on every
 * call.
 */
package com.gv.epg.common.util;

import java.io.StringReader;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlParse {
	private final String xml;

	public XmlParse(String xml) {
		this.xml = xml;
	}

	/** Gets the text at a dotted path from the root, or null (none, or not xml). */
	public String getElementText(String path) {
		try {
			// A path such as result.status becomes /result/status, and the text of the first
			// matching node is returned.
			Node node = (Node) XPathFactory.newInstance().newXPath().evaluate("/" + path.replace('.', '/'),
					new InputSource(new StringReader(xml)), XPathConstants.NODE);
			return node == null ? null : node.getTextContent();
		} catch (Exception e) {
			return null;
		}
	}
}
