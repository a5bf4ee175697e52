/*
 * Rebuilds a LinkedHashMap from plist XML with a SAX handler. decodePListAsLinkedHashMap creates a
 * fresh root map, registers this object as content handler and parses. startDocument seeds a stack
 * with that root, and startElement pushes each new array or dict onto the stack after attaching it
 * to the container beneath. characters buffers text, and endElement turns leaf elements into
 * values for the container on top or pops a finished container. Every parse reuses the text,
 * currentKey and stack fields, so calls on one instance must not overlap.
 */
package com.zenmeren.commons.utils;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;
import java.util.TimeZone;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class PListSAXDecoder extends DefaultHandler {
	/**
	 * Root result map; decoded values end up here or in containers nested inside it.
	 */
	private LinkedHashMap<String, Object> plistMap;
	private StringBuilder text = new StringBuilder();
	/**
	 * Last key text read; it is null until the first key and is not cleared after a value uses it.
	 */
	private String currentKey;

	/**
	 * The top is the container receiving values, and the bottom is the root map pushed by
	 * startDocument.
	 */
	private Stack stackObjects;

	private SimpleDateFormat plistDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

	public PListSAXDecoder() {
		this.plistDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	public LinkedHashMap<String, Object> decodePListAsLinkedHashMap(InputStream is) {
		// Stays null when parsing throws, since exceptions are only printed.
		LinkedHashMap<String, Object> map = null;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			// A new map per call, so a map returned earlier is not modified by later parses.
			this.plistMap = new LinkedHashMap<String, Object>();
			SAXParser saxParser;
			try {
				saxParser = spf.newSAXParser();
				XMLReader xmlReader = saxParser.getXMLReader();
				// Block resolution of external entities
				try {
					// Failure to set these features is printed and parsing continues without them.
					xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					e.printStackTrace();
				}
				xmlReader.setContentHandler(this);
				xmlReader.parse(new InputSource(is));
				map = this.plistMap;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public void startDocument() throws SAXException {
		this.stackObjects = new Stack();
		this.stackObjects.push(this.plistMap);
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Only the text inside an element is its value, not the indentation before it.
		text.setLength(0);

		// The outermost dict comes before any key, so no container is created for it and its
		// entries go straight into plistMap.
		if (this.currentKey != null) {
			if (localName.equals("array")) {
				List newArray = new ArrayList();
				Object currentObject = this.stackObjects.peek();
				// Inside an array the new container is appended; inside a dict it is stored under
				// the current key.
				if (currentObject instanceof List) {
					((List) currentObject).add(newArray);
				} else {
					((LinkedHashMap) currentObject).put(this.currentKey, newArray);
				}
				this.stackObjects.push(newArray);
			} else if (localName.equals("dict")) {
				LinkedHashMap<String, Object> newDict = new LinkedHashMap<String, Object>();
				Object currentObject = this.stackObjects.peek();
				if (currentObject instanceof List) {
					((List) currentObject).add(newDict);
				} else {
					((LinkedHashMap) currentObject).put(this.currentKey, newDict);
				}
				this.stackObjects.push(newDict);
			}
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// text holds only what came after the last start tag, so at a container's end it is what
		// follows its last child.
		String textString = this.text.toString();
		// The plist end tag needs no value handling.
		if (!localName.equals("plist")) {
			// Peeked before any pop, so at an array or dict end this is the closing container, and
			// obj stays null so nothing is added for it.
			Object currentObject = this.stackObjects.peek();

			if (localName.equals("key")) {
				// A key only records its text; the next value element consumes it.
				this.currentKey = textString;
			} else {
				Object obj = null;

				if (localName.equals("string")) {
					obj = textString;
				} else if (localName.equals("date")) {
					try {
						// A date that fails to parse leaves obj null, so that entry is dropped.
						obj = this.plistDateFormat.parse(textString);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else if (localName.equals("integer")) {
					// An Integer, or a Long for a value outside int range.
					long value = Long.parseLong(textString);
					// For example, "5" yields Integer 5 and "3000000000" yields Long. Non-numeric
					// text throws NumberFormatException out of the handler.
					obj = value == (int) value ? Integer.valueOf((int) value) : (Object) Long.valueOf(value);
				} else if (localName.equals("real")) {
					obj = Double.parseDouble(textString);
				} else if (localName.equals("boolean")) {
					// Only the exact text "true" gives true; any other content gives false.
					obj = textString.equals("true");
				} else if (localName.equals("true")) {
					obj = true;
				} else if (localName.equals("false")) {
					obj = false;
				} else if (localName.equals("array")) {
					this.stackObjects.pop();
				} else if (localName.equals("dict")) {
					this.stackObjects.pop();
				}
				// Containers and failed dates leave obj null and add nothing here.
				if (obj != null) {
					if (currentObject instanceof List) {
						((List) currentObject).add(obj);
					} else {
						((LinkedHashMap) currentObject).put(this.currentKey, obj);
					}
				}
			}
			text.setLength(0);
		}
	}

	@Override
	public void characters(char ch[], int start, int length) {
		// Chunks are appended as they come; startElement drops the indentation between tags.
		text.append(ch, start, length);
	}

}
