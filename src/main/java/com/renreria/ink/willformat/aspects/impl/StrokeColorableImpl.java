/*
 * Keeps a stroke color as an opaque RGB value and a separate 0–255 opacity, with a flag for each
 * part telling whether it was set. The parts come from the setters or from the "stroke" and
 * "stroke-opacity" node attributes. getStrokeColor merges them into one ARGB int, and
 * setAttributes emits only the flagged parts.
 */
package com.renreria.ink.willformat.aspects.impl;

import android.graphics.Color;

import com.renreria.ink.willformat.aspects.ElementAspect;
import com.renreria.ink.willformat.aspects.StrokeColorable;
import com.renreria.ink.willformat.xml.XMLAttributeValue;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * Implementation of {@link StrokeColorable} aspect.
 * </p>
 */
public class StrokeColorableImpl implements ElementAspect.Serializable, StrokeColorable {
	
	//=================================================================
	// Fields
	//=================================================================

	/** The <i>RGB</i> color (by default black). */
	private int rgbColor;

	/** The opacity (0 - 255). */
	private int opacity;
	
	/** Indicates whether stroke color has opacity component. */
	private boolean hasOpacity;
	
	/** Indicates whether this {@link StrokeColorable} has stroke color set */
	private boolean hasStrokeColor;

	//=================================================================
	// Public Methods
	//=================================================================

	/** {@inheritDoc} */
	@Override
	public boolean hasStrokeColor() {
		return hasStrokeColor;
	}

	/** {@inheritDoc} */
	@Override
	public int getStrokeColor() {
		// Without a stroke color this gives opaque black. With one, alpha is the stored opacity
		// when set and 0xFF otherwise: rgb 0xFF00FF00 with opacity 0x40 gives 0x4000FF00.
		return hasStrokeColor ? Color.argb(hasOpacity ? opacity : 
			0xFF, Color.red(rgbColor), Color.green(rgbColor), Color.blue(rgbColor)) : 0xFF000000;
	}

	/** {@inheritDoc} */
	@Override
	public int getStrokeColorRGB() {
		// Returned as stored even when hasStrokeColor is false, in which case it is 0.
		return rgbColor;
	}

	/** {@inheritDoc} */
	@Override
	public int getStrokeOpacity() {
		return opacity;
	}

	/** {@inheritDoc} */
	@Override
	public void setStrokeColor(int strokeColor) {
		hasStrokeColor = hasOpacity = true;
		// The RGB part is kept with alpha 0xFF and the incoming alpha goes to opacity, so
		// setStrokeColor(0x20AABBCC) stores 0xFFAABBCC and opacity 0x20.
		rgbColor = Color.argb(0xFF, Color.red(strokeColor), Color.green(strokeColor), Color.blue(strokeColor));
		opacity = Color.alpha(strokeColor);
	}

	/** {@inheritDoc} */
	@Override
	public void setStrokeColorRGB(int strokeColor) {
		hasStrokeColor = true;
		// Only the color changes here, and any opacity set earlier still takes effect.
		rgbColor = Color.argb(0xFF, Color.red(strokeColor), Color.green(strokeColor), Color.blue(strokeColor));
	}

	/** {@inheritDoc} */
	@Override
	public void setStrokeOpacity(int opacity) {
		hasOpacity = true;
		// Stored without range checking before it is used as the alpha in getStrokeColor.
		this.opacity = opacity;
	}

	/** {@inheritDoc} */
	@Override
	public void parseAttributes(Node node, float docScaleFactor) throws XMLParseException {
		XMLAttributeValue stroke = XMLUtils.getAttributeValue(node, "stroke", 
				9, 1, docScaleFactor);
		if(stroke != null) {
			// The parsed int is stored directly. A missing attribute keeps the earlier color and
			// flag.
			rgbColor = stroke.intValue;
			hasStrokeColor = true;
		}
		        
		XMLAttributeValue opacity_ = XMLUtils.getAttributeValue(node, "stroke-opacity", 
				3, 1, 1f);
		if(opacity_ != null) {
			// The fractional opacity is mapped onto 0–255 with truncation, so 0.25 gives 63. Scale
			// 1f keeps it independent of the document factor.
			opacity = (int) (0xFF * opacity_.floatValue);
			hasOpacity = true;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void setAttributes(Document document, Element element, float docScaleFactor) throws XMLParseException {
		// Only the set parts are written, so an unset stroke emits no attribute.
		if(hasStrokeColor) {
			XMLUtils.setAttributeValue(document, element, "stroke", XMLUtils.getPaintValue(rgbColor));
		}
		if(hasOpacity) {
			XMLUtils.setAttributeValue(document, element, 
					"stroke-opacity", XMLUtils.getOpacityValue(opacity));
		}
	}
}
