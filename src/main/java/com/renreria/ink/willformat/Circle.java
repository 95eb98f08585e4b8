package com.renreria.ink.willformat;

import com.renreria.ink.willformat.xml.XMLAttributeValue;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Circle element.
*/
public class Circle extends BaseShape<Circle> {

    /** X coordinate of the circle center point */
    private float cx = Float.NaN;

    /** Y coordinate of the circle center point */
    private float cy = Float.NaN;

    /** Radius */
    private float r = Float.NaN;

    /**
     * cx, cy and r stay NaN until set through the fluent setters or parsed from a node.
     */
    Circle(WillDocument document) {
        super(document);
    }

    Circle(WillDocument document, Node node) throws XMLParseException {
        super(document, node);
    }

    @Override
    protected Node createNodeModel(Document newDocument) throws XMLParseException {
        // The element name comes from getW3cNodeName, so it is always "circle".
        return newDocument.createElement(getW3cNodeName());
    }

    /** Sets the X coordinate of the circle center point
     */
    public Circle cx(float cx) {
        this.cx = cx;
        return this;
    }

    /** Sets the Y coordinate of the circle center point
     */
    public Circle cy(float cy) {
        this.cy = cy;
        return this;
    }

    /** Circle center point X coordinate */
    public float getCx() {
        return cx;
    }

    /** Circle center point Y coordinate */
    public float getCy() {
        return cy;
    }

    /** Circle radius */
    public float getR() {
        return r;
    }

    /** {@inheritDoc} */
    @Override
    public int getType() {
        return 10;
    }

    /** {@inheritDoc} */
    @Override
    String getW3cNodeName() {
        return "circle";
    }

    /** {@inheritDoc} */
    @Override
    int getW3cNodeType() {
        return Node.ELEMENT_NODE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void parseNodeProperties(Node node, ArrayList<Relationship> relationships) throws XMLParseException, WILLFormatException {
        // Base shape attributes are parsed first, then the circle geometry.
        super.parseNodeProperties(node, relationships);

        // Extract cx
        XMLAttributeValue cxAttribute = XMLUtils.getAttributeValue(node, "cx", 3, 3, document.density);
        // A missing cx, cy or r attribute leaves that field at its current value, NaN by default.
        if (cxAttribute != null) {
            cx = cxAttribute.floatValue;
        }

        // Extract cy
        XMLAttributeValue cyAttribute = XMLUtils.getAttributeValue(node, "cy", 3, 3, document.density);
        if (cyAttribute != null) {
            cy = cyAttribute.floatValue;
        }

        // Extract r
        XMLAttributeValue rAttribute = XMLUtils.getAttributeValue(node, "r", 3, 3, document.density);
        if (rAttribute != null) {
            r = rAttribute.floatValue;
        }
    }

    /** Sets the circle radius
     * @param r Radius
     * @return Self object
     */
    public Circle r(float r) {
        this.r = r;
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setNodeProperties(Document newDocument, Node node) throws XMLParseException {
        // Base shape attributes are written before cx, cy and r. All three are converted with the
        // document density.
        super.setNodeProperties(newDocument, node);

        // Set cx
        XMLUtils.setAttributeValue(newDocument, (Element) node, "cx", XMLUtils.getLengthValue(cx, document.density));

        // Set cy
        XMLUtils.setAttributeValue(newDocument, (Element) node, "cy", XMLUtils.getLengthValue(cy, document.density));

        // Set r
        XMLUtils.setAttributeValue(newDocument, (Element) node, "r", XMLUtils.getLengthValue(r, document.density));
    }
}
