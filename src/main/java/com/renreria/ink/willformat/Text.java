package com.renreria.ink.willformat;

import com.renreria.ink.willformat.xml.XMLParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Represents a text element like node according to the WILL file format specification.
 * 
 */
public class Text extends BaseText<Text> {

	/* Constructors */
	Text(final WillDocument document) {
		super(document);
	}

	Text(final WillDocument document, final Node n) throws XMLParseException {
		super(document, n);
	}

	@Override
	protected Node createNodeModel(Document doc) throws XMLParseException {
		return doc.createElement(getW3cNodeName());
	}

	@Override
	public int getType() {
		// Type code 3 identifies a text element. tspan uses 4 and raw text nodes use 13.
		return 3;
	}

	@Override
	String getW3cNodeName() {
		return "text";
	}

}
