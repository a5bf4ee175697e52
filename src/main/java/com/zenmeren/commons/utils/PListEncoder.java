/*
 * Builds an XML property-list DOM from a LinkedHashMap. The constructor prepares one
 * DocumentBuilder and one UTC date format. encodePlistAsDocument then wraps the root value in a
 * plist element, and _encodePlistObject recursively maps each Java value to a typed element:
 * string, integer, real, true/false, array, date or dict. Nested lists and maps recurse, so the
 * map's insertion order becomes the order of the dict's key/value pairs.
 */
package com.zenmeren.commons.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PListEncoder {
	/**
	 * Created once in the constructor and reused for every document; it stays null if builder
	 * configuration failed.
	 */
	private DocumentBuilder db;
	private SimpleDateFormat plistDateFormat;

	public PListEncoder() {
		try {
			DocumentBuilderFactory docfactory = DocumentBuilderFactory.newInstance();
			docfactory.setIgnoringElementContentWhitespace(true);
			docfactory.setIgnoringComments(true);
			db = docfactory.newDocumentBuilder();

			// Plist dates are written in UTC with a literal Z, as PListSAXDecoder reads them.
			plistDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			plistDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		} catch (ParserConfigurationException e) {
			// The failure is only printed, so db stays null and a later encodePlistAsDocument call
			// fails at db.newDocument().
			e.printStackTrace();
		}
	}

	/**
	 * The root always goes through _encodePlistObject, so a map becomes a dict inside plist, while
	 * a null map matches no branch and throws.
	 */
	public Document encodePlistAsDocument(LinkedHashMap<String, Object> map) {
		Document doc = db.newDocument();

		Element plistElement = doc.createElement("plist");
		Element rootDictElement = _encodePlistObject(map, doc);
		plistElement.appendChild(rootDictElement);

		doc.appendChild(plistElement);

		return doc;
	}

	/**
	 * Needed for the List cast; list items are passed on as plain Objects.
	 */
	@SuppressWarnings("unchecked")
	private Element _encodePlistObject(Object element, Document doc) {
		Element valueElement;
		if (element instanceof String) {
			valueElement = doc.createElement("string");
			valueElement.appendChild(doc.createTextNode((String) element));
		} else if (element instanceof Integer) {
			valueElement = doc.createElement("integer");
			valueElement.appendChild(doc.createTextNode(((Integer) element).toString()));
		} else if (element instanceof Float) {
			valueElement = doc.createElement("real");
			valueElement.appendChild(doc.createTextNode(((Float) element).toString()));
		} else if (element instanceof Double) {
			valueElement = doc.createElement("real");
			valueElement.appendChild(doc.createTextNode(((Double) element).toString()));
		} else if (element instanceof Boolean) {
			// Booleans become empty true or false elements with no text content.
			if ((Boolean) element) {
				valueElement = doc.createElement("true");
			} else {
				valueElement = doc.createElement("false");
			}
		} else if (element instanceof List<?>) {
			valueElement = doc.createElement("array");
			// Items keep list order, and a null item matches no branch and throws.
			for (Object obj : (List<Object>) element) {
				Element childElement = _encodePlistObject(obj, doc);
				valueElement.appendChild(childElement);
			}
		} else if (element instanceof Date) {
			valueElement = doc.createElement("date");
			// The epoch instant, for example, is written as 1970-01-01T00:00:00Z.
			valueElement.appendChild(doc.createTextNode(this.plistDateFormat.format((Date) element)));
		} else if (element instanceof LinkedHashMap<?, ?>) {
			valueElement = doc.createElement("dict");
			LinkedHashMap<?, ?> aMap = (LinkedHashMap<?, ?>) element;
			for (Object key : aMap.keySet()) {
				Object value = aMap.get(key);
				// A null value drops its key as well, so the dict simply omits that entry.
				if (value != null) {
					Element aKeyElement = doc.createElement("key");
					// Keys must be Strings; any other key type fails this cast.
					aKeyElement.appendChild(doc.createTextNode((String) key));
					Element aValueElement = _encodePlistObject(value, doc);

					// The key is appended right before its value so the two stay adjacent in the
					// dict.
					valueElement.appendChild(aKeyElement);
					valueElement.appendChild(aValueElement);
				}
			}
		} else {
			// Reached for null and for any type not handled above.
			throw new RuntimeException("Objecto inesperado" + element);
		}
		return valueElement;
	}

}
