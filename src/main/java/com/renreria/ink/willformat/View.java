/*
 * Models a view element that points a viewport at a Group in the same section. Parsing keeps only
 * the viewTarget attribute, as an id string, and WILLReader later finds the matching Group and
 * stores it in viewTarget. Writing starts from the resolved Group and outputs the view id, the
 * target's id and a viewBox built from the group's translation and the containing section's size.
 */
package com.renreria.ink.willformat;

import android.graphics.Matrix;

import com.renreria.ink.willformat.xml.XMLAttributeValue;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Represents the view node according to the WILL file format specification.
 * 
 */
public class View extends BaseElement<View> {

	/**
	 * Nothing is added to this list, so it is empty for every View.
	 */
	private static ArrayList<Class<? extends BaseNode>> supportedChildren = new ArrayList<>();
	/* Contains the id reference of the viewTarget attribute. */
	public String viewTargetId;
	/* Resolved view target group. */
	Group viewTarget;
	/**
	 * Parsing derives this from id. setBookmarked changes only this flag and not what
	 * setNodeProperties writes.
	 */
	private boolean bookmarked;

	/* Constructors */
	View(final WillDocument document) {
		super(document);
	}

	View(final WillDocument document, final Node n) throws XMLParseException {
		super(document, n);
		this.document = document;
	}

	@Override
	protected Node createNodeModel(Document doc) throws XMLParseException {
		return doc.createElement(getW3cNodeName());
	}

	@Override
	protected ArrayList<Class<? extends BaseNode>> getSupportedChildNodes() {
		return supportedChildren;
	}

	@Override
	public int getType() {
		return 8;
	}

	public Group getViewTarget() {
		return viewTarget;
	}

	@Override
	String getW3cNodeName() {
		return "view";
	}

	public View id(String id) {
		setId(id);
		return this;
	}

	public boolean isBookmarked() {
		return bookmarked;
	}

	@Override
	protected void parseNodeProperties(Node n, ArrayList<Relationship> rels)
			throws XMLParseException, WILLFormatException {
		// The attribute is optional; when it is absent, viewTargetId keeps its previous value,
		// which is null for a fresh view.
		XMLAttributeValue avViewTarget = getAttributeValue(n, "viewTarget", 1, 1);
		if (avViewTarget != null) {
			viewTargetId = avViewTarget.strValue;
		}
		// A view bookmark is represented by a view element with
		// xml:id attribute.
		bookmarked = id == null ? false : true;
	}

	public void setBookmarked(boolean bookmarked) {
		this.bookmarked = bookmarked;
	}

	@Override
	protected void setNodeProperties(Document doc, Node n) throws XMLParseException {
		Element element = (Element) n;
		XMLUtils.setAttributeValue(doc, element, "id", id);

		// Only the resolved Group is written, so a view with a viewTargetId but no viewTarget gets
		// neither a viewTarget nor a viewBox.
		if (viewTarget != null) {
			XMLUtils.setAttributeValue(doc, element, "viewTarget", viewTarget.id);
			// The viewBox needs a containing section with a real width and height; NaN in either
			// one skips it.
			if (containingSection != null && !Float.isNaN(containingSection.getWidth()) && !Float
					.isNaN(containingSection.getHeight()) && viewTarget != null) {
				float[] m = new float[9];
				Matrix t = viewTarget.getTransform();

				t.getValues(m);
				// The viewBox is x, y, width and height in document units: the group's translation
				// and the section size, each divided by density. With density 2, translation (100,
				// 40) and an 800 by 600 section, it reads 50.0 20.0 400.0 300.0.
				XMLUtils.setAttributeValue(doc, element, "viewBox",
						m[Matrix.MTRANS_X] / document.density + " " + m[Matrix.MTRANS_Y] /
								document.density + " " + containingSection.getWidth()
								/ document.density + " " + containingSection.getHeight() /
								document.density);
			}
		}
	}

	/**
	 * Sets the resolved target directly; viewTargetId is not updated.
	 */
	public View viewTarget(final Group group) {
		this.viewTarget = group;
		return this;
	}

}
