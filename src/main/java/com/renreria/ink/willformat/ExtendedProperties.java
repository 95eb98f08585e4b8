/*
 * Holds three application-level properties (template, application, application version) and moves
 * them between memory and an XML file. Reading requires a "Properties" element and fills an
 * ExtendedPropertiesBuilder from whichever of the Template, Application and AppVersion children
 * are present. asMap turns the non-null fields into an ordered name-to-text map; both isEmpty and
 * saveToFile rely on it, so a null field is neither counted nor written.
 */
package com.renreria.ink.willformat;

import com.renreria.ink.willformat.xml.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class ExtendedProperties
{
	public String application;
	public String appVersion;
	public String template;
	
	public static ExtendedProperties createFromFile(File file) throws ParserConfigurationException, SAXException, IOException, WILLFormatException
	{
		ExtendedPropertiesBuilder builder = new ExtendedPropertiesBuilder();
		Document document = XMLUtils.getDOM(file);

		// Without this element the method throws WILLFormatException, so a file lacking it never
		// yields an object.
		Node node = XMLUtils.getChildNodeByName(document, "Properties");
		if (node != null) {
		   String v = XMLUtils.getTextContentByNodeName(node, "Template");
		   // An absent child element leaves the matching builder value unset instead of setting it
		   // to null or an empty string.
		   if (v != null)
			   builder.template(v);
		   
		   v = XMLUtils.getTextContentByNodeName(node, "Application");
		   if (v != null)
			   builder.application(v);

		   v = XMLUtils.getTextContentByNodeName(node, "AppVersion");
		   if (v != null)
			   builder.appVersion(v);
		}
		else {
			throw new WILLFormatException("Properties element not found.");
		}
		
		return builder.build();
	}
		
	LinkedHashMap<String, String> asMap()
	{
		// LinkedHashMap keeps insertion order, so elements are always written as Template,
		// Application, AppVersion, whatever subset is present.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		if (template != null)
			map.put("Template", template);

		if (application != null)
			map.put("Application", application);

		if (appVersion != null)
			map.put("AppVersion", appVersion);

		return map;
	}
	
	@Override
	protected ExtendedProperties clone()
	{
		// Copies the three string references; since strings are immutable, the copy can be changed
		// without affecting this object.
		ExtendedProperties ep = new ExtendedProperties();
		ep.template = this.template;
		ep.application = this.application;
		ep.appVersion = this.appVersion;
		return ep;
	}
	
	public boolean isEmpty()
	{
		// Only null counts as missing: a template of "" adds a map entry, so isEmpty returns
		// false.
		return this.asMap().size() == 0;
	}
	
	public void saveToFile(File file) throws ParserConfigurationException, TransformerFactoryConfigurationError, TransformerException, IOException
	{
		DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document document = db.newDocument();
		Element properties = document.createElement("Properties");
		document.appendChild(properties);

		// The default namespace is written as a plain xmlns attribute on the root element, which
		// was created without a namespace.
		XMLUtils.setAttributeValue(document, properties, "xmlns", "http://schemas.willfileformat.org/2015/relationships/extended-properties");

		LinkedHashMap<String, String> map = asMap();
		// Example: with template null and application "X", the file contains only an Application
		// element with text X.
		for(String k : map.keySet())
		{
			String v = map.get(k);
			Element e = document.createElement(k);
			e.setTextContent(v);
			properties.appendChild(e);
		}

		XMLUtils.serializeNode(file, document);
	}
	
}
