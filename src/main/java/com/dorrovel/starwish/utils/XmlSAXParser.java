/*
 * Runs a SAX parse of one stream into a handler the caller supplies, and the handler then holds
 * the result.
 */
package com.dorrovel.starwish.utils;

import com.dorrovel.starwish.data.Globals;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.SAXParserFactory;

public class XmlSAXParser {

	/**
	 * Parses the stream into the handler. A null stream or a parse error leaves the handler as it
	 * is. While Globals.ISGBK is set the stream is decoded as GBK.
	 */
	public static void excuteXmlParser(DefaultHandler handler, InputStream is) {
		if (is == null) {
			return;
		}
		try {
			// The reader forces GBK decoding, while the raw stream lets the parser take the
			// encoding from the document itself.
			InputSource source = Globals.ISGBK ? new InputSource(
					new InputStreamReader(is, "GBK")) : new InputSource(is);
			SAXParserFactory.newInstance().newSAXParser().parse(source, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
