/*
 * Intermediate base for nodes that are serialized as DOM elements: its constructors only forward
 * to BaseNode, and it reports Node.ELEMENT_NODE as its W3C node type.
 */
package com.renreria.ink.willformat;

import com.renreria.ink.willformat.xml.XMLParseException;

import org.w3c.dom.Node;

public abstract class BaseElement<T extends BaseElement<?>>  extends BaseNode{
	
	BaseElement(){
		super();
	}
	
	BaseElement(WillDocument document){
		super(document);
	}
	
	BaseElement(WillDocument document, Node node) throws XMLParseException{
		super(document, node);
	}

	@Override
	int getW3cNodeType() {
		return Node.ELEMENT_NODE;
	}
	
}
