/*
 * Models one section of a WILL document as an SVG root element, holding its width and height, a
 * list of child elements and an optional background image. Loading goes through the three-argument
 * constructor, which attaches the owning document and hands the first svg element to setNode.
 * After that, parseNodeProperties reads the size and the background pattern. Saving goes the other
 * way: serialize builds a fresh DOM with getDOM, and setNodeProperties writes the size, the
 * namespaces and, when there is a background, the same defs, pattern and rect structure the parser
 * looks for. Children added through add or addChild are linked back to this section.
 */
package com.renreria.ink.willformat;

import android.graphics.Bitmap;

import com.renreria.ink.willformat.aspects.Measurable;
import com.renreria.ink.willformat.aspects.impl.MeasurableImpl;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents the section node according to the WILL file format specification.
 * 
 */
public class Section extends BaseNode implements Measurable, ChildContainer {

	/**
	 * Holds the section's width and height and reads or writes them as attributes scaled by the
	 * document density. Every size getter and setter here delegates to it.
	 */
	MeasurableImpl rectNature = new MeasurableImpl();
	/**
	 * Shared by every Section instance; BaseElement is the only class listed as a supported child.
	 */
	private static ArrayList<Class<? extends BaseNode>> supportedChildren = new ArrayList<>();
	static {
		supportedChildren.add(BaseElement.class);
	}
	/* Background */
	Image backgroundImage;

	/* Constructors */
	Section(final WillDocument document) {
		super(document);
	}

	Section(final WillDocument document, final Document sectionDocument,
			final ArrayList<Relationship> ownerRelationships)
			throws XMLParseException, WILLFormatException {
		// The document is attached before parsing because parseNodeProperties reads
		// document.density. setDocument also hands it to any nodes findChildren(-1) already
		// returns.
		setDocument(document);
		// Only top-level DOM children are scanned, and only the first element named svg in any
		// letter case is parsed. If none matches, setNode is never called and the section keeps
		// its defaults.
		NodeList children = sectionDocument.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node c = children.item(i);
			if (c.getNodeType() == Node.ELEMENT_NODE
					&& c.getNodeName().equalsIgnoreCase("svg")) {
				setNode(c, ownerRelationships);
				break;
			}
		}
	}

	/* Public methods */
	@Override
	public <E extends BaseNode> E add(E e) throws UnsupportedOperationException {
		// containingSection is set before delegating, so the child is linked to this section by
		// the time super.add returns.
		e.containingSection = this;
		return super.add(e);
	}

	@Override
	public <E extends BaseNode> Section addChild(E child) {
		child.containingSection = this;
		// The cast lets chained calls go on with Section methods.
		return (Section) super.addChild(child);
	}

	@Override
	protected Node createNodeModel(Document doc) throws XMLParseException {
		// Creates a bare svg element; its attributes and the background come later from
		// setNodeProperties.
		return doc.createElement(getW3cNodeName());
	}

	/**
	 * @return The section's background image or null if no background.
	 */
	public Bitmap getBackground() {
		return backgroundImage != null ? backgroundImage.getBitmap() : null;
	}

	/**
	 * @return The section's background image or null if no background.
	 */
	public Image getBackgroundImage() {
		return backgroundImage;
	}

	@Override
	public ArrayList<BaseNode> getChildren() {
		// Returns the inherited elements list itself, not a copy, so changing it changes the
		// section's children.
		return elements;
	}

	/**
	 * Builds a new, empty DOM document and appends this section's element model to it, so each
	 * serialize call works on a freshly generated tree.
	 */
	Document getDOM() throws ParserConfigurationException, DOMException, XMLParseException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document document = db.newDocument();
		document.appendChild(getElementModel(document));
		return document;
	}

	@Override
	public float getHeight() {
		return rectNature.getHeight();
	}

	@Override
	public int getType() {
		// 0 is the section type code; View reports 8, and views are looked up by that code when
		// sizing the background rect.
		return 0;
	}

	@Override
	public float getWidth() {
		return rectNature.getWidth();
	}

	/**
	 * @return <code>true</code> if the section has a background image.
	 */
	public boolean hasBackground() {
		return backgroundImage != null;
	}

	public Section height(final float height) {
		setHeight(height);
		return this;
	}

	/**
	 * Assigns id directly; setNodeProperties writes it as the svg id attribute.
	 */
	public Section id(String id) {
		this.id = id;
		return this;
	}

	@Override
	protected void parseNodeProperties(Node n, ArrayList<Relationship> ownerRelationships)
			throws XMLParseException, WILLFormatException {
		
		// Width and height are read first, converted with the document's density, so document must
		// already be set.
		rectNature.parseAttributes(n, document.density);

		// Parse the background.
		// Find the background rect.
		Node backgroundRect = XMLUtils.getChildElementByNameAndId(n, "rect",
				"willfileformat.background.rect");
		// The background is recognised only when the whole chain matches: a child rect with the
		// background id whose fill is url(#background), then a defs child holding a pattern with
		// id background, then an image inside that pattern. A break anywhere leaves
		// backgroundImage unchanged and raises no error.
		if (backgroundRect != null) {
			String fill = XMLUtils.getAttributeAsString(backgroundRect, "fill");
			if ("url(#background)".equals(fill)) {
				// Find pattern element.
				Node defs = XMLUtils.getChildNodeByName(n, Node.ELEMENT_NODE, "defs");
				if (defs != null) {
					Node pattern = XMLUtils.getChildElementByNameAndId(defs, "pattern",
							"background");
					if (pattern != null) {
						Node image = XMLUtils.getChildNodeByName(pattern, "image");
						if (image != null) {
							backgroundImage = new Image(document, image);
							backgroundImage.parseNode(ownerRelationships);
							backgroundImage.containingSection = this;
							WillDocument.DataSource ds;
							try {
								// The image's relationship id is looked up among the owner
								// relationships to reach its data. An IOException here is rethrown
								// as WILLFormatException, so an unresolvable background fails the
								// whole section.
								ds = resolveDataSource(document, backgroundImage.getRelId(),
										ownerRelationships);
								backgroundImage.setDataSource(ds);
							} catch (IOException e) {
								throw new WILLFormatException("Can't resolve background image.");
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Serializes this section and all of its descendant nodes to the specified stream.
	 * 
	 * @param stream
	 * @throws WILLFormatException
	 * @throws DOMException
	 * @throws XMLParseException
	 */
	@Override
	public void serialize(OutputStream stream) throws WILLFormatException, DOMException,
			XMLParseException {
		try {
			// A default Transformer copies the DOM to the stream unchanged. Configuration, parser
			// and transform failures are all rethrown as WILLFormatException, carrying the
			// original message.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			StreamResult result = new StreamResult(stream);
			Source source = new DOMSource(getDOM());
			transformer.transform(source, result);
		} catch (TransformerConfigurationException e) {
			throw new WILLFormatException("TransformerConfigurationException: " + e
					.getLocalizedMessage());
		} catch (TransformerFactoryConfigurationError e) {
			throw new WILLFormatException("TransformerFactoryConfigurationError: " + e
					.getLocalizedMessage());
		} catch (ParserConfigurationException e) {
			throw new WILLFormatException("ParserConfigurationException: " + e.getLocalizedMessage());
		} catch (TransformerException e) {
			throw new WILLFormatException("TransformerException: " + e.getLocalizedMessage());
		}
	}

	public void setBackground(Bitmap backgroundImageBitmap, ContentType contentType)
			throws WILLFormatException {
		try {
			// createImage can throw IOException, which is rethrown wrapped in WILLFormatException.
			setBackgroundImage(document.createImage(backgroundImageBitmap, contentType));
		} catch (IOException e) {
			throw new WILLFormatException(e);
		}
	}

	public void setBackgroundImage(Image image) {
		// image must be non-null, because its containingSection is set right after.
		backgroundImage = image;
		backgroundImage.containingSection = this;
	}

	void setDocument(WillDocument doc) {
		this.document = doc;
		// Nodes returned by findChildren(-1) get the same document reference as the section.
		for (BaseNode n : findChildren(-1)) {
			n.document = doc;
		}
	}

	@Override
	public void setHeight(float height) {
		rectNature.setHeight(height);
	}

	@Override
	protected void setNodeProperties(Document doc, Node n) throws XMLParseException {
		Element svgElement = (Element) n;
		// xmlns and xmlns:r are written as ordinary attributes, so they appear on the svg root of
		// the serialized section.
		XMLUtils.setAttributeValue(doc, svgElement, "id", id);
		// Add SVG namespace.
		XMLUtils.setAttributeValue(doc, svgElement, "xmlns", "http://www.w3.org/2000/svg");
		// Add relationships namespace.
		XMLUtils.setAttributeValue(doc, svgElement, "xmlns:r",
				"http://schemas.willfileformat.org/2015/relationships");
		rectNature.setAttributes(doc, svgElement, document.density);
		// Serialize the background.
		// Background.
		if (hasBackground()) {
			Element defs = doc.createElement("defs");
			Element pattern = doc.createElement("pattern");
			XMLUtils.setAttributeValue(doc, pattern, "id",
					"background");
			XMLUtils.setAttributeValue(doc, pattern, "patternUnits", "userSpaceOnUse");

			XMLUtils.setAttributeValue(doc, pattern, "width", XMLUtils.getLengthValue(
					rectNature.getWidth(), document.density));
			XMLUtils.setAttributeValue(doc, pattern, "height", XMLUtils.getLengthValue(
					rectNature.getHeight(), document.density));
			Element backgroundElement = (Element) backgroundImage.getElementModel(doc);
			// In SVG, xMidYMid slice scales the image to cover the whole pattern, centres it and
			// crops whatever overflows.
			XMLUtils.setAttributeValue(doc, backgroundElement, "preserveAspectRatio",
					"xMidYMid slice");
			// appendChild returns its argument, so this single statement nests the image inside
			// the pattern inside defs under the svg element.
			n.appendChild(defs).appendChild(pattern).appendChild(backgroundElement);

			Element rect = doc.createElement("rect");
			XMLUtils.setAttributeValue(doc, rect, "id",
					"willfileformat.background.rect");
			XMLUtils.setAttributeValue(doc, rect, "x", "0");
			XMLUtils.setAttributeValue(doc, rect, "y", "0");
			XMLUtils.setAttributeValue(doc, rect, "width", XMLUtils.getLengthValue(
					getWidth(), document.density));
			// The height of the background rect is the section height multiplied
			// by the number of views in the section.
			XMLUtils.setAttributeValue(doc, rect, "height", XMLUtils.getLengthValue(
							getHeight() * findChildren(8).size(), document.density));
			XMLUtils.setAttributeValue(doc, rect, "fill", "url(#background)");
			n.appendChild(rect);
		}
	}

	@Override
	protected ArrayList<Class<? extends BaseNode>> getSupportedChildNodes() {
		return supportedChildren;
	}

	@Override
	public void setWidth(float width) {
		rectNature.setWidth(width);
	}

	public Section width(final float width) {
		setWidth(width);
		return this;
	}

	@Override
	String getW3cNodeName() {
		return "svg";
	}

	@Override
	int getW3cNodeType() {
		return Node.ELEMENT_NODE;
	}

	@Override
	public String getId() {
		return id;
	}

}
