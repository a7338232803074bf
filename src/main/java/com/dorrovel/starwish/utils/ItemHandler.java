/*
 * SAX callbacks fill Item objects while XmlSAXParser.excuteXmlParser runs, and getItems is read
 * afterwards. startElement opens an Item at each item tag and clears the text buffer. characters
 * gathers text, and endElement copies the trimmed text into the field named by the closing tag.
 */
package com.dorrovel.starwish.utils;

import com.dorrovel.starwish.entity.Item;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Collects the title, description and link of each RSS item, in feed order.
 */
public class ItemHandler extends DefaultHandler {

	private ArrayList<Item> items = new ArrayList<Item>();
	private Item item = null;
	private StringBuilder text = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if ("item".equals(qName)) {
			item = new Item();
		}
		// Clearing at every opening tag keeps only the text after the latest one, so the text of
		// one element never leaks into the next.
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Channel elements outside an item are skipped.
		if (item == null) {
			return;
		}
		if ("title".equals(qName)) {
			item.title = text.toString().trim();
		} else if ("description".equals(qName)) {
			item.description = text.toString().trim();
		} else if ("link".equals(qName)) {
			item.link = text.toString().trim();
		} else if ("item".equals(qName)) {
			items.add(item);
			item = null;
		}
	}

	/**
	 * Returns the list itself, not a copy.
	 */
	public ArrayList<Item> getItems() {
		return items;
	}
}
