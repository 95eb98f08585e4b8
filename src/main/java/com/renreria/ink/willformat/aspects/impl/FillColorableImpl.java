/*
 * Holds a fill color as an opaque RGB value plus a separate 0–255 opacity, with one flag for each
 * part recording whether it was ever set. Values arrive through the setters or from the "fill" and
 * "fill-opacity" attributes of a DOM node, and setAttributes writes back only the parts that are
 * flagged. getFillColor recombines the two parts into one ARGB int. setFillColor splits an ARGB
 * int into both parts, while setFillColorRGB and setFillOpacity each set only one part.
 */
package com.renreria.ink.willformat.aspects.impl;

import android.graphics.Color;

import com.renreria.ink.willformat.aspects.ElementAspect;
import com.renreria.ink.willformat.aspects.FillColorable;
import com.renreria.ink.willformat.xml.XMLAttributeValue;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * Implementation of {@link FillColorable} aspect.
 * </p>
 */
public class FillColorableImpl implements ElementAspect.Serializable, FillColorable {
	
	//=================================================================
	// Fields
	//=================================================================

	/** The <i>RGB</i> color (by default black). */
	private int rgbColor;

	/** The opacity (0 - 255). */
	private int opacity;

	/** Indicates whether fill color has opacity component. */
	private boolean hasOpacity;

	/** Indicates whether this {@link FillColorable} has fill color set */
	private boolean hasFillColor;

	//=================================================================
	// Public Methods
	//=================================================================

	/** {@inheritDoc} */
	@Override
	public boolean hasFillOpacity() {
		return hasOpacity;
	}

	/** {@inheritDoc} */
	@Override
	public int getFillColor() {
		// With no fill color set this returns opaque black. Otherwise the stored opacity becomes
		// the alpha only if it was set, and alpha is 0xFF if not: rgbColor 0xFF336699 with opacity
		// 0x80 gives 0x80336699, and without opacity it gives 0xFF336699.
		return hasFillColor ? Color.argb(hasOpacity ? opacity : 0xFF,
				Color.red(rgbColor), Color.green(rgbColor),	Color.blue(rgbColor)) : 0xFF000000;
	}

	/** {@inheritDoc} */
	@Override
	public boolean hasFillColor() {
		return hasFillColor;
	}

	/** {@inheritDoc} */
	@Override
	public int getFillColorRGB() {
		// Returns the field as stored whether or not hasFillColor is set, so it reads 0 until a
		// color is given.
		return rgbColor;
	}

	/** {@inheritDoc} */
	@Override
	public int getFillOpacity() {
		return opacity;
	}

	/** {@inheritDoc} */
	@Override
	public void setFillColor(int fillColor) {
		hasFillColor = hasOpacity  = true;
		// Alpha is forced to 0xFF here and the real alpha is moved into opacity, so
		// setFillColor(0x80112233) stores rgbColor 0xFF112233 and opacity 0x80.
		rgbColor = Color.argb(0xFF, Color.red(fillColor), Color.green(fillColor), Color.blue(fillColor));
		opacity = Color.alpha(fillColor);
	}

	/** {@inheritDoc} */
	@Override
	public void setFillColorRGB(int fillColor) {
		hasFillColor = true;
		// Opacity and its flag are left untouched, so an opacity set earlier still applies in
		// getFillColor.
		rgbColor = Color.argb(0xFF, Color.red(fillColor), Color.green(fillColor), Color.blue(fillColor));
	}

	/** {@inheritDoc} */
	@Override
	public void setFillOpacity(int opacity) {
		hasOpacity = true;
		// The value is stored as given, with no clamping, and later reaches Color.argb as the
		// alpha.
		this.opacity = opacity;
	}

	/** {@inheritDoc} */
	@Override
	public boolean hasFillGradient() {
		// This implementation has no gradient support, so it always returns false.
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public void parseAttributes(Node node, float docScaleFactor) throws XMLParseException {
		XMLAttributeValue fill = XMLUtils.getAttributeValue(node, "fill", 
				9, 1, docScaleFactor);
		if(fill != null) {
			// The parsed int is stored directly. If the attribute is absent, the earlier color and
			// flag stay as they were.
			rgbColor = fill.intValue;
			hasFillColor = true;
		}
		        
		XMLAttributeValue opacity_ = XMLUtils.getAttributeValue(node, "fill-opacity", 
				3, 1, 1f);
		if(opacity_ != null) {
			// The fraction is scaled to 0–255 and truncated, so 0.5 gives 127. A scale of 1f is
			// passed so the document factor does not affect opacity.
			opacity = (int) (0xFF * opacity_.floatValue);
			hasOpacity = true;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void setAttributes(Document document, Element element, float docScaleFactor) throws XMLParseException {
		// Unset parts produce no attribute at all rather than a default value.
		if(hasFillColor) {
			XMLUtils.setAttributeValue(document, element, "fill", XMLUtils.getPaintValue(rgbColor));
		}
		if(hasOpacity) {
			XMLUtils.setAttributeValue(document, element, "fill-opacity", XMLUtils.getOpacityValue(opacity));
		}
	}
}
