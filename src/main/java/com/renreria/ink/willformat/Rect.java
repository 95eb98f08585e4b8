package com.renreria.ink.willformat;

import com.renreria.ink.willformat.aspects.Measurable;
import com.renreria.ink.willformat.aspects.Positionable;
import com.renreria.ink.willformat.aspects.impl.MeasurableImpl;
import com.renreria.ink.willformat.aspects.impl.PositionableImpl;
import com.renreria.ink.willformat.xml.XMLAttributeValue;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class representing the <code>rect</code> element in a will document.
 */
public class Rect extends BaseShape<Rect> implements Measurable, Positionable {

    /**
     * Rect nature of the rectangle.
     */
    MeasurableImpl rectNature = new MeasurableImpl();

    /**
     * Position nature of the rectangle.
     */
    PositionableImpl positionNature = new PositionableImpl();

    /**
     * Value of the <code>rx</code> attribute.
     */
    private float rx = Float.NaN;

    /**
     * Value of the <code>ry</code> attribute.
     */
    private float ry = Float.NaN;

    /**
     * Constructs a default Rect with default properties.
     * 
     * @param document where the rectangle is added.
     */
    Rect(WillDocument document) {
        super(document);
    }

    /**
     * Constructs a default Rect with properties loaded from the provided node.
     * 
     * @param document where the rectangle is added.
     * @param node from where properties are loaded.
     * @throws XMLParseException if the DOM Node parameter is null, it's tag name is not <code>rect</code>, or if XML parsing produces an error.
     */
    Rect(WillDocument document, Node node) throws XMLParseException {
        super(document, node);
    }

    @Override
    protected Node createNodeModel(Document document) throws XMLParseException {
        return document.createElement(getW3cNodeName());
    }

    @Override
    public float getHeight() {
        return rectNature.getHeight();
    }

    /**
     * Gets the value of the <code>rx</code> attribute.
     * 
     * @return value of the <code>rx</code> attribute.
     */
    public float getRx() {
        return rx;
    }

    /**
     * Gets the value of the <code>ry</code> attribute.
     * 
     * @return value of the <code>ry</code> attribute.
     */
    public float getRy() {
        return ry;
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    String getW3cNodeName() {
        return "rect";
    }

    @Override
    int getW3cNodeType() {
        // A rect is always written as a DOM element node.
        return Node.ELEMENT_NODE;
    }

    @Override
    public float getWidth() {
        return rectNature.getWidth();
    }

    @Override
    public float getX() {
        return positionNature.getX();
    }

    @Override
    public float getY() {
        return positionNature.getY();
    }

    /**
     * Height of the rectangle.
     * 
     * @param height Value representing the rect height.
     */
    public Rect height(float height) {
        // Each fluent setter returns this so calls can be chained, e.g.
        // rect.x(0).y(0).width(50).height(20).
        setHeight(height);
        return this;
    }

    /**
     * Identifier of a rect element.
     * 
     * @param id Identifier of a rect element.
     */
    @Override
    public Rect id(String id) {
        // This override returns Rect instead of the base type, so id() can sit inside a typed
        // chain of Rect setters.
        setId(id);
        return this;
    }

    @Override
    protected void parseNodeProperties(Node node, ArrayList<Relationship> relationships) throws XMLParseException, WILLFormatException {
        // Shared shape attributes are parsed first, followed by the corner radii and then size and
        // position.
        super.parseNodeProperties(node, relationships);

        // The rx and ry values are converted with the document density. When an attribute is
        // absent, the field keeps its current value, which is NaN for a fresh rect.
        XMLAttributeValue value = XMLUtils.getAttributeValue(node, "rx", 3, 3,
                document.density);
        if (value != null) {
            rx = value.floatValue;
        }

        value = XMLUtils.getAttributeValue(node, "ry", 3, 3, document.density);
        if (value != null) {
            ry = value.floatValue;
        }

        rectNature.parseAttributes(node, document.density);
        positionNature.parseAttributes(node, document.density);
    }

    /**
     * Sets the value of the <code>rx</code> attribute.
     * 
     * @param rx Value of the <code>rx</code> attribute.
     */
    public Rect rx(float rx) {
        // The radii setters store the value unchanged and return this for chaining.
        this.rx = rx;
        return this;
    }

    /**
     * Sets the value of the <code>ry</code> attribute.
     * 
     * @param ry Value of the <code>ry</code> attribute.
     */
    public Rect ry(float ry) {
        this.ry = ry;
        return this;
    }

    @Override
    public void setHeight(float height) {
        rectNature.setHeight(height);
    }

    @Override
    protected void setNodeProperties(Document document, Node node) throws XMLParseException {
        // Shared shape attributes are written first, then the radii, size and position.
        super.setNodeProperties(document, node);

        final Element element = (Element) node;

        // The parameter document is the DOM document, while this.document supplies the density
        // used to write rx and ry as lengths.
        XMLUtils.setAttributeValue(document, element, "rx", XMLUtils.getLengthValue(rx, this.document.density));
        XMLUtils.setAttributeValue(document, element, "ry", XMLUtils.getLengthValue(ry, this.document.density));

        // Size and position are written with the same density that parseNodeProperties uses to
        // read them.
        rectNature.setAttributes(document, element, this.document.density);
        positionNature.setAttributes(document, element, this.document.density);
    }

    @Override
    public void setWidth(float width) {
        rectNature.setWidth(width);
    }

    @Override
    public void setX(float x) {
        positionNature.setX(x);
    }

    @Override
    public void setY(float y) {
        positionNature.setY(y);
    }

    /**
     * Width of the rectangle.
     * 
     * @param width Value representing the rect width.
     */
    public Rect width(float width) {
        setWidth(width);
        return this;
    }

    /**
     * X position of the rectangle.
     * 
     * @param x Value representing the x position of the rect.
     */
    public Rect x(float x) {
        setX(x);
        return this;
    }

    /**
     * Y position of the rectangle.
     * 
     * @param y Value representing the y position of the rect.
     */
    public Rect y(float y) {
        setY(y);
        return this;
    }

}
