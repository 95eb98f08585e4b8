package com.renreria.ink.willformat;

import com.renreria.ink.willformat.xml.XMLAttributeValue;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class representing the <code>line</code> element in a will document.
 */
public class Line extends BaseShape<Line> {

    /**
     * The endpoints stay NaN until they are set through the fluent setters or found on a parsed
     * node.
     */
    private float x1 = Float.NaN;
    private float y1 = Float.NaN;
    private float x2 = Float.NaN;
    private float y2 = Float.NaN;

    /**
     * Constructs a Line with default properties.
     * 
     * @param document where the line is added.
     */
    Line(WillDocument document) {
        super(document);
    }

     /**
     * Constructs a Line with properties loaded from the provided node.
     * 
     * @param document where the line is added.
     * @param node from where properties are loaded.
     * @throws XMLParseException if the DOM Node parameter is null, it's tag name is not <code>line</code>, or if XML parsing produces an error.
     */
    Line(WillDocument document, Node node) throws XMLParseException {
       super(document, node);
    }

    @Override
    protected Node createNodeModel(Document document) throws XMLParseException {
        return document.createElement(getW3cNodeName());
    }

    @Override
    public int getType() {
        return 12;
    }

    @Override
    String getW3cNodeName() {
        return "line";
    }

    /**
     * Gets the x coordinate for the initial point of the line.
     * 
     * @return x coordinate for the initial point of the line.
     */
    public float getX1() {
        return x1;
    }

    /**
     * Gets the x coordinate for the final point of the line.
     * 
     * @return x coordinate for the final point of the line.
     */
    public float getX2() {
        return x2;
    }

    /**
     * Gets the y coordinate for the initial point of the line.
     * 
     * @return y coordinate for the initial point of the line.
     */
    public float getY1() {
        return y1;
    }

    /**
     * Gets the y coordinate for the final point of the line.
     * 
     * @return y coordinate for the final point of the line.
     */
    public float getY2() {
        return y2;
    }

    @Override
    protected void parseNodeProperties(Node node, ArrayList<Relationship> relationships) throws XMLParseException, WILLFormatException {
        // Attributes shared by all shapes are parsed first, then the line's own endpoints.
        super.parseNodeProperties(node, relationships);

        // Each endpoint is converted with the document density. If an attribute is absent, the
        // field keeps its current value, which is NaN for a fresh line.
        XMLAttributeValue value = XMLUtils.getAttributeValue(node, "x1", 3, 3,
                document.density);
        if (value != null) {
            x1 = value.floatValue;
        }

        value = XMLUtils.getAttributeValue(node, "y1", 3, 3, document.density);
        if (value != null) {
            y1 = value.floatValue;
        }

        value = XMLUtils.getAttributeValue(node, "x2", 3, 3, document.density);
        if (value != null) {
            x2 = value.floatValue;
        }

        value = XMLUtils.getAttributeValue(node, "y2", 3, 3, document.density);
        if (value != null) {
            y2 = value.floatValue;
        }
    }

    @Override
    protected void setNodeProperties(Document document, Node node) throws XMLParseException {
        // Shared shape attributes are written before the endpoints.
        super.setNodeProperties(document, node);

        final Element element = (Element) node;

        // The parameter document is the DOM document, while this.document supplies the density
        // used to turn each coordinate into a length value.
        XMLUtils.setAttributeValue(document, element, "x1", XMLUtils.getLengthValue(x1, this.document.density));
        XMLUtils.setAttributeValue(document, element, "y1", XMLUtils.getLengthValue(y1, this.document.density));
        XMLUtils.setAttributeValue(document, element, "x2", XMLUtils.getLengthValue(x2, this.document.density));
        XMLUtils.setAttributeValue(document, element, "y2", XMLUtils.getLengthValue(y2, this.document.density));
    }

    /**
     * Initial x-coordinate for the line.
     * 
     * @param x1 Value representing the initial x-coordinate for the line.
     */
    public Line x1(float x1) {
        // The endpoint setters store the value unchanged and return this for chaining.
        this.x1 = x1;
        return this;
    }

    /**
     * Final x-coordinate for the line.
     * 
     * @param x2 Value representing the final x-coordinate for the line.
     */
    public Line x2(float x2) {
        this.x2 = x2;
        return this;
    }

    /**
     * Initial y-coordinate for the line.
     * 
     * @param y1 Value representing the initial y-coordinate for the line.
     */
    public Line y1(float y1) {
        this.y1 = y1;
        return this;
    }

    /**
     * Final y-coordinate for the line.
     * 
     * @param y2 Value representing the final y-coordinate for the line.
     */
    public Line y2(float y2) {
        this.y2 = y2;
        return this;
    }

}
