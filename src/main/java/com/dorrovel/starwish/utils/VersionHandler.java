/*
 * Three SAX callbacks pass one buffer along: it is created at the version opening tag, filled by
 * characters and turned into serverVersion at the closing tag.
 */
package com.dorrovel.starwish.utils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the text of the version element of version.xml.
 */
public class VersionHandler extends DefaultHandler {

	private String serverVersion = null;
	private StringBuilder text = null;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if ("version".equals(qName)) {
			// The buffer exists only inside version, so text anywhere else is dropped.
			text = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (text != null) {
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("version".equals(qName) && text != null) {
			// With several version elements, the last one wins.
			serverVersion = text.toString().trim();
			text = null;
		}
	}

	/**
	 * Null when the document had no version element.
	 */
	public String getServerVersion() {
		return serverVersion;
	}
}
