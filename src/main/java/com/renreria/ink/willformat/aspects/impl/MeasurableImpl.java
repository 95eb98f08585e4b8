/*
 * Stores a width and a height that start as NaN, meaning not given. parseAttributes fills them
 * from the "width" and "height" attributes, read with the document scale factor. setAttributes
 * writes both back through XMLUtils.getLengthValue using the same factor.
 */
package com.renreria.ink.willformat.aspects.impl;

import com.renreria.ink.willformat.aspects.ElementAspect;
import com.renreria.ink.willformat.aspects.Measurable;
import com.renreria.ink.willformat.xml.XMLAttributeValue;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * Implementation of {@link Measurable} aspect.
 * </p>
 */
public class MeasurableImpl implements ElementAspect.Serializable, Measurable {

	//=================================================================
	// Fields
	//=================================================================

	/** The width. */
	private float width;

	/** The height. */
	private float height;

	//=================================================================
	// Constructors
	//=================================================================

	/**
	 * Creates a measurable entity with {@link Float#NaN} width and height.
	 */
	public MeasurableImpl() {
		// NaN marks a size that was never given. Any comparison with NaN is false, so callers must
		// test with Float.isNaN.
		width = height = Float.NaN;
	}

	//=================================================================
	// Public Methods
	//=================================================================

	/** {@inheritDoc} */
	@Override
	public float getWidth() {
		return width;
	}

	/** {@inheritDoc} */
	@Override
	public float getHeight() {
		return height;
	}

	/** {@inheritDoc} */
	@Override
	public void setWidth(float width) {
		this.width = width;
	}

	/** {@inheritDoc} */
	@Override
	public void setHeight(float height) {
		this.height = height;
	}

	/** {@inheritDoc} */
	@Override
	public void parseAttributes(Node elementNode, float docScaleFactor) throws XMLParseException {
		XMLAttributeValue width = XMLUtils.getAttributeValue(elementNode,
				"width", 3, 3, docScaleFactor);
		if(width != null) {
			// A missing attribute leaves the field unchanged, so a fresh instance keeps NaN.
			this.width = width.floatValue;
		}

		XMLAttributeValue height = XMLUtils.getAttributeValue(elementNode,
				"height", 3, 3, docScaleFactor);
		if(height != null) {
			// Each dimension is handled on its own, so a node with only "width" updates width and
			// keeps the previous height.
			this.height = height.floatValue;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void setAttributes(Document document, Element element, float docScaleFactor) throws XMLParseException {
		// Unlike the color aspects, both attributes are written every time, even when a value is
		// still NaN, and each is scaled by docScaleFactor.
		XMLUtils.setAttributeValue(document, element, "width", XMLUtils.getLengthValue(width, docScaleFactor));
		XMLUtils.setAttributeValue(document, element, "height", XMLUtils.getLengthValue(height, docScaleFactor));
	}
}
