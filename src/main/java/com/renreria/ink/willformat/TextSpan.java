package com.renreria.ink.willformat;

import com.renreria.ink.willformat.xml.XMLParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Represents a text span element node according to the WILL file format specification.
 * 
 */
public class TextSpan extends BaseText<TextSpan> {

	/* Constructors */
	TextSpan(final WillDocument document) {
		super(document);
	}

	TextSpan(final WillDocument document, final Node n) throws XMLParseException {
		super(document, n);
	}

	@Override
	protected Node createNodeModel(Document doc) throws XMLParseException {
		return doc.createElement(getW3cNodeName());
	}

	@Override
	public int getType() {
		// Type code 4 identifies a tspan. TextNode font lookups treat it like text and take the
		// nearest ancestor value that is set.
		return 4;
	}

	@Override
	String getW3cNodeName() {
		return "tspan";
	}

}
