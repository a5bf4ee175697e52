/*
 * Wraps an XmlPull serializer so callers can write elements and attributes with one call each,
 * with IOException rethrown as RuntimeException. Leaf helpers write a whole element at once, and a
 * null value still emits the element with no content. Nested elements go through startNode and
 * closeNode, which keep a stack of open names so closeNode needs no argument. Every start and end
 * tag uses no namespace.
 */
package com.zenmeren.commons.xml;

import android.util.Xml;

import com.zenmeren.commons.utils.WebserviceUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlSerializer;

public class SimpleXMLSerializer {

	private XmlSerializer serializer;
	/**
	 * Stack of names opened by startNode; closeNode pops from the end, so calls must nest.
	 */
	private ArrayList<String> openNodeTree = new ArrayList<String>();
	
	/**
	 * Failures in setOutput, such as an unsupported encoding, come out as RuntimeException.
	 */
	public SimpleXMLSerializer(OutputStream os, String encoding) {
		super();
		serializer = Xml.newSerializer();
		try
		{
			serializer.setOutput(os, encoding);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public SimpleXMLSerializer(Writer writer) {
		super();
		serializer = Xml.newSerializer();
		try
		{
			serializer.setOutput(writer);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * The given serializer is used as is; no output is set here, so the caller must have set it.
	 */
	public SimpleXMLSerializer(XmlSerializer existingSerializer)
	{
		serializer = existingSerializer;
	}
	
	public void startDocument(String encoding){
		try {
			// The declaration names the encoding passed, and is standalone.
			serializer.startDocument(encoding, true);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	public void endDocument(){
		try {
			serializer.endDocument();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void addAttribute(String name, String value){
		try {
			serializer.attribute(null, name, value);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void addAttribute(String name, Integer value){
		try {
			serializer.attribute(null, name, (value == null ? null : value.toString()));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void addAttribute(String name, Long value){
		try {
			serializer.attribute(null, name, (value == null ? null : value.toString()));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Writes a start tag, the text if any, and the end tag; null leaves the element empty.
	 */
	public void createNode(String name, String value)
	{
		try {
			serializer.startTag(null, name);
			if (value != null)
				serializer.text(value);
			serializer.endTag(null, name);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Same as createNode, but the value goes in a CDATA section, so characters like < are written
	 * raw rather than escaped.
	 */
	public void createCDATANode(String name, String value)
	{
		try {
			serializer.startTag(null, name);
			if (value != null)
				serializer.cdsect(value);
			serializer.endTag(null, name);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void createNode(String name, Integer value)
	{
		try {
			serializer.startTag(null, name);
			if (value != null)
				serializer.text(value.toString());
			serializer.endTag(null, name);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Writes text into whichever element is open at the moment; null writes nothing.
	 */
	public void createTextNode(String value){
		if (value != null){
			try {
				serializer.text(value);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public void createTextNode(Object value){
		if (value != null){
			try {
				serializer.text(value.toString());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}
	
	public void createNode(String name, Long value)
	{
		try {
			serializer.startTag(null, name);
			if (value != null)
				serializer.text(value.toString());
			serializer.endTag(null, name);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Formatting is left to WebserviceUtils.formatFloat, so the text follows that helper rather
	 * than Float.toString.
	 */
	public void createNode(String name, Float value)
	{
		try {
			serializer.startTag(null, name);
			if (value != null)
				serializer.text(WebserviceUtils.formatFloat(value));
			serializer.endTag(null, name);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void createNode(String name, Double value)
	{
		try {
			serializer.startTag(null, name);
			if (value != null)
				serializer.text(WebserviceUtils.formatDouble(value));
			serializer.endTag(null, name);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Unboxes the value, writing the literal "true" or "false".
	 */
	public void createNode(String name, Boolean value)
	{
		try {
			serializer.startTag(null, name);
			if (value != null)
				serializer.text((value == true ? "true" : "false"));
			serializer.endTag(null, name);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Same pattern as createNode, with the text produced by WebserviceUtils.formatWSDate.
	 */
	public void createWsDateNode(String name, Date value)
	{
		try {
			serializer.startTag(null, name);
			if (value != null)
				serializer.text(WebserviceUtils.formatWSDate(value));
			serializer.endTag(null, name);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Like createWsDateNode, but formatted by WebserviceUtils.formatWSDateTime.
	 */
	public void createWsDateTimeNode(String name, Date value)
	{
		try {
			serializer.startTag(null, name);
			if (value != null)
				serializer.text(WebserviceUtils.formatWSDateTime(value));
			serializer.endTag(null, name);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The name is pushed only after startTag succeeds, so a failed start leaves the stack
	 * unchanged.
	 */
	public void startNode(String name)
	{
		try {
			serializer.startTag(null, name);
			openNodeTree.add(name);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * With no open node, get(-1) throws IndexOutOfBoundsException. The name is removed before
	 * endTag, so a failing endTag still drops it from the stack.
	 */
	public void closeNode()
	{
		try {
			String lastElement = openNodeTree.get(openNodeTree.size() - 1);
			openNodeTree.remove(openNodeTree.size() - 1);
			serializer.endTag(null, lastElement);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
