/*
 * Stores an x and a y coordinate that start as NaN until they are set or parsed. parseAttributes
 * reads the "x" and "y" attributes with the document scale factor. setAttributes writes both
 * through XMLUtils.getLengthValue with the same factor, so a parse then write with one factor
 * keeps the values consistent.
 */
package com.renreria.ink.willformat.aspects.impl;

import com.renreria.ink.willformat.aspects.ElementAspect;
import com.renreria.ink.willformat.aspects.Positionable;
import com.renreria.ink.willformat.xml.XMLAttributeValue;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * Implementation of {@link Positionable} aspect.
 * </p>
 */
public class PositionableImpl implements ElementAspect.Serializable, Positionable {

	//=================================================================
	// Fields
	//=================================================================

	/** The x coordinate. */
	private float x;

	/** The y coordinate. */
	private float y;

	//=================================================================
	// Constructors
	//=================================================================

	/**
	 * Creates a positionable entity with {@link Float#NaN} coordinates.
	 */
	public PositionableImpl() {
		// NaN stands for a coordinate that was never given. Since NaN never compares equal to
		// anything, check it with Float.isNaN.
		x = y = Float.NaN;
	}

	//=================================================================
	// Public Methods
	//=================================================================

	/** {@inheritDoc} */
	@Override
	public float getX() {
		return x;
	}

	/** {@inheritDoc} */
	@Override
	public float getY() {
		return y;
	}

	/** {@inheritDoc} */
	@Override
	public void setX(float x) {
		this.x = x;
	}

	/** {@inheritDoc} */
	@Override
	public void setY(float y) {
		this.y = y;
	}

	/** {@inheritDoc} */
	@Override
	public void parseAttributes(Node elementNode, float docScaleFactor) throws XMLParseException {
		XMLAttributeValue x = XMLUtils.getAttributeValue(elementNode,
				"x", 3, 3, docScaleFactor);
		if(x != null) {
			// An absent "x" attribute keeps the current value, NaN on a new instance.
			this.x = x.floatValue;
		}

		XMLAttributeValue y = XMLUtils.getAttributeValue(elementNode,
				"y", 3, 3, docScaleFactor);
		if(y != null) {
			// The y coordinate is parsed on its own, so a node that has only "x" leaves y as it
			// was.
			this.y = y.floatValue;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void setAttributes(Document document, Element element, float docScaleFactor) throws XMLParseException {
		// Both coordinates are always written, including any that are still NaN, each passed
		// through getLengthValue with docScaleFactor.
		XMLUtils.setAttributeValue(document, element, "x", XMLUtils.getLengthValue(x, docScaleFactor));
		XMLUtils.setAttributeValue(document, element, "y", XMLUtils.getLengthValue(y, docScaleFactor));
	}
}
