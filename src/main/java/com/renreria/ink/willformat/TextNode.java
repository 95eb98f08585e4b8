/*
 * Holds a run of raw character data inside a text element and works out its effective styling by
 * walking up parentNode links. Each style getter returns the value from the nearest BaseText
 * ancestor that defines it, or else a default: NaN size, normal style and weight, and no
 * decoration. The fill color instead comes from the nearest FillColorable ancestor that has a
 * color, with opacities multiplied in from there upward. The text is read from a DOM text node on
 * parse and written back as one, and blank text cannot be serialized.
 */
package com.renreria.ink.willformat;

import android.graphics.Color;

import com.renreria.ink.willformat.aspects.FillColorable;
import com.renreria.ink.willformat.aspects.FontStyle;
import com.renreria.ink.willformat.aspects.FontWeight;
import com.renreria.ink.willformat.aspects.TextDecoration;
import com.renreria.ink.willformat.xml.XMLParseException;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A utility class to store child text.
 * 
 */
public class TextNode extends BaseNode {

	private String text;

	/* Constructors */
	TextNode(WillDocument document) {
		super(document);
	}

	TextNode(WillDocument document, Node node) throws XMLParseException {
		super(document, node);
	}

	@Override
	protected Node createNodeModel(Document doc) throws XMLParseException {
		// Null, empty or whitespace-only text is rejected, so a blank node aborts serialization
		// with XMLParseException instead of writing an empty text node.
		if (text == null || text.trim().equals("")) {
			throw new XMLParseException("Empty text nodes are not allowed.");
		}
		return doc.createTextNode(text);
	}

	/**
	 * @return The ARGB value of the resolved fill color.
	 */
	public int getFillColor() {
		// Starts from opaque black, which is the result when no ancestor has a fill color.
		int color = Color.BLACK;
		BaseNode n = parentNode;
		// The first parent, having a color, determines the color of text.
		while (n != null) {
			if (n instanceof FillColorable) {
				FillColorable fillColorable = (FillColorable) n;
				if (fillColorable.hasFillColor()) {
					color = fillColorable.getFillColorRGB();
					break;
				}
			}
			n = n.parentNode;
		}
		// Resolve the fill opacity by multiplying the opacity values of all ancestor elements
		// that have fill colors.
		float opacity = 1.0f;
		// This loop resumes at the ancestor that supplied the color, so opacities below it are
		// ignored. If no color was found, n is already null and opacity stays 1. Values are
		// divided by 255, so they use a 0 to 255 scale: two ancestors at 255 and 0 give 0, fully
		// transparent.
		while (n != null) {
			if (n instanceof FillColorable) {
				FillColorable fillColorable = (FillColorable) n;
				if (fillColorable.hasFillOpacity()) {
					opacity *= fillColorable.getFillOpacity() / (float) 0xFF;
				}
			}
			n = n.parentNode;
		}

		// Opacity is scaled back to a 0 to 255 alpha and truncated; an opacity of 1 gives alpha
		// 255. Red, green and blue come from the resolved color.
		return Color.argb((int) (opacity * (float) 0xFF), Color.red(color), Color.green(color), Color.blue(color));
	}

	public float getFontSize() {
		BaseNode n = parentNode;
		// The first BaseText ancestor with a non-NaN size wins; NaN means no size was found
		// anywhere up the chain.
		while (n != null) {
			if (n instanceof BaseText) {
				BaseText tf = (BaseText) n;
				if (!Float.isNaN(tf.getFontSize())) {
					return tf.getFontSize();
				}
			}
			n = n.parentNode;
		}
		return Float.NaN;
	}

	public FontStyle getFontStyle() {
		// Follows the same nearest-ancestor rule as getFontSize, but here null means unset and
		// NORMAL is the fallback.
		BaseNode n = parentNode;
		while (n != null) {
			if (n instanceof BaseText) {
				BaseText tf = (BaseText) n;
				if (tf.getFontStyle() != null) {
					return tf.getFontStyle();
				}
			}
			n = n.parentNode;
		}
		return FontStyle.NORMAL;
	}

	public FontWeight getFontWeight() {
		BaseNode n = parentNode;
		while (n != null) {
			if (n instanceof BaseText) {
				BaseText tf = (BaseText) n;
				if (tf.getFontWeight() != null) {
					return tf.getFontWeight();
				}
			}
			n = n.parentNode;
		}
		return FontWeight.NORMAL;
	}

	@Override
	protected ArrayList<Class<? extends BaseNode>> getSupportedChildNodes() {
		return null;
	}

	/**
	 * @return The text contents.
	 */
	public String getText() {
		return text;
	}

	public TextDecoration getTextDecoration() {
		BaseNode n = parentNode;
		while (n != null) {
			if (n instanceof BaseText) {
				BaseText tf = (BaseText) n;
				if (tf.getTextDecoration() != null) {
					return tf.getTextDecoration();
				}
			}
			n = n.parentNode;
		}
		return TextDecoration.NONE;
	}

	@Override
	public int getType() {
		return 13;
	}

	@Override
	String getW3cNodeName() {
		return "#text";
	}

	@Override
	int getW3cNodeType() {
		return Node.TEXT_NODE;
	}

	@Override
	protected void parseNodeProperties(Node n, ArrayList<Relationship> rels) throws XMLParseException,
			WILLFormatException {
		// Only a DOM text node supplies content; for any other node type, text is left as it was.
		if (n.getNodeType() == Node.TEXT_NODE) text = n.getTextContent();
	}

	/**
	 * Nothing to set, because the whole content is already carried by the text node that
	 * createNodeModel builds.
	 */
	@Override
	protected void setNodeProperties(Document doc, Node n) throws XMLParseException {
	}

	/**
	 * Sets text without checking it; a blank value fails only later, in createNodeModel.
	 */
	public TextNode text(String text) {
		this.text = text;
		return this;
	}

}
