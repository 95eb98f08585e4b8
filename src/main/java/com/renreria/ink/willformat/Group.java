/*
 * Represents a group element, written as an XML "g" node, that accepts children of any BaseNode
 * type and carries a transform matrix. Reading and writing delegate to a TransformNatureImpl,
 * which parses and sets the transform attributes using the owning document's density. Here
 * parseNodeProperties and setNodeProperties handle only the transform and make no superclass call.
 * The transform and id setters return this for chaining.
 */
package com.renreria.ink.willformat;

import android.graphics.Matrix;

import com.renreria.ink.willformat.aspects.Transformable;
import com.renreria.ink.willformat.aspects.impl.TransformNatureImpl;
import com.renreria.ink.willformat.xml.XMLParseException;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Group extends BaseElement<Group> implements Transformable
{	
	/**
	 * One static list shared by every Group; its single entry is BaseNode.class.
	 */
	private static ArrayList<Class<? extends BaseNode>> supportedChildren = new ArrayList<Class<? extends BaseNode>>();
	static {
		supportedChildren.add(BaseNode.class);
	}
	private TransformNatureImpl transformNatureImpl = new TransformNatureImpl();
	
	Group(WillDocument document)
	{
		super(document);
	}
	
	Group(WillDocument document, Node node) throws XMLParseException
	{
		super(document, node);
	}

	@Override
	protected Node createNodeModel(Document document) throws XMLParseException {
		return document.createElement(getW3cNodeName());
	}
	
	@Override
	protected ArrayList<Class<? extends BaseNode>> getSupportedChildNodes() 
	{
		return supportedChildren;
	}
	
	@Override
	public Matrix getTransform() {
		return transformNatureImpl.getTransform();
	}

	@Override
	public int getType() {
		// Fixed type code for groups; Ellipse, for comparison, returns 11.
		return 2;
	}
	
	@Override
	String getW3cNodeName() 
	{
		return "g";
	}

	public Group id(String value)
	{
		// Sets the id field inherited from the superclass directly.
		super.id = value;
		return this;
	}
	
	@Override
	protected void parseNodeProperties(Node node, ArrayList<Relationship> resources) throws XMLParseException, WILLFormatException 
	{
		transformNatureImpl.parseAttributes(node, document.density);
	}
	
	@Override
	protected void setNodeProperties(Document document, Node node) throws XMLParseException {
		transformNatureImpl.setAttributes(document, (Element)node, this.document.density);
	}
	
	@Override
	public void setTransform(Matrix transform) {
		transformNatureImpl.setTransform(transform);
	}
	
	public Group transform(Matrix value)
	{
		// Goes through setTransform so the matrix ends up in transformNatureImpl, the same place
		// getTransform and the XML writer read from.
		this.setTransform(value);
		return this;
	}
}
