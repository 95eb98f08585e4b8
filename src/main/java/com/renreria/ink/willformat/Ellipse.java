/*
 * Models an ellipse shape by its centre (cx, cy) and radii (rx, ry), read from and written to an
 * "ellipse" XML element. Parsing first lets the superclass read the shared shape attributes, then
 * overwrites each of the four fields only when its attribute yields a value. Writing likewise lets
 * the superclass write first, then converts each field to a length string using the owning
 * document's density. Setters return this so calls can be chained.
 */
package com.renreria.ink.willformat;

import com.renreria.ink.willformat.xml.XMLAttributeValue;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Ellipse extends BaseShape<Ellipse>
{
	/**
	 * All four geometry fields start as NaN and stay NaN until a setter or parseNodeProperties
	 * assigns them.
	 */
	private float rx = Float.NaN;
	private float ry = Float.NaN;
	private float cx = Float.NaN;
	private float cy = Float.NaN;

	Ellipse(WillDocument document)
	{
		super(document);
	}
	
	Ellipse(WillDocument document, Node node) throws XMLParseException 
	{
		super(document, node);
	}

	@Override
	protected Node createNodeModel(Document document) throws XMLParseException {
		return document.createElement(getW3cNodeName());
	}

	public Ellipse cx(float value)
	{
		this.cx = value;
		return this;
	}
	
	public Ellipse cy(float value)
	{
		this.cy = value;
		return this;
	}
	
	public float getCx()
	{
		return cx;
	}
	
	public float getCy()
	{
		return cy;
	}
	
	public float getRx()
	{
		return rx;
	}
	
	public float getRy()
	{
		return ry;
	}
	
	@Override
	public int getType() {
		// Fixed type code for ellipses; Group, for comparison, returns 2.
		return 11;
	}
	
	@Override
	String getW3cNodeName() 
	{
		return "ellipse";
	}
	
	@Override
	protected void parseNodeProperties(Node node, ArrayList<Relationship> resources) throws XMLParseException, WILLFormatException 
	{
		// Superclass attributes are read before the geometry, so the four fields below are set
		// last.
		super.parseNodeProperties(node, resources);

		XMLAttributeValue av;

		// All four attributes use the same arguments 3, 3 and the document density; a null result
		// skips the assignment, leaving the field at NaN or its earlier value.
		av = XMLUtils.getAttributeValue(node, "rx", 3, 3, this.document.density);
		if (av != null)
			rx = av.floatValue;
		
		av = XMLUtils.getAttributeValue(node, "ry", 3, 3, this.document.density);
		if (av != null)
			ry = av.floatValue;
		
		av = XMLUtils.getAttributeValue(node, "cx", 3, 3, this.document.density);
		if (av != null)
			cx = av.floatValue;
		
		av = XMLUtils.getAttributeValue(node, "cy", 3, 3, this.document.density);
		if (av != null)
			cy = av.floatValue;
			
	}
	
	public Ellipse rx(float value)
	{
		this.rx = value;
		return this;
	}
	
	public Ellipse ry(float value)
	{
		this.ry = value;
		return this;
	}

	@Override
	protected void setNodeProperties(Document document, Node node) throws XMLParseException {
		// Shared shape attributes are written before cx, cy, rx and ry are added to the same
		// element.
		super.setNodeProperties(document, node);

		Element element = (Element)node;
		
		XMLUtils.setAttributeValue(document, element, "cx", XMLUtils.getLengthValue(cx, this.document.density));
		XMLUtils.setAttributeValue(document, element, "cy", XMLUtils.getLengthValue(cy, this.document.density));
		XMLUtils.setAttributeValue(document, element, "rx", XMLUtils.getLengthValue(rx, this.document.density));
		XMLUtils.setAttributeValue(document, element, "ry", XMLUtils.getLengthValue(ry, this.document.density));
	}
}
