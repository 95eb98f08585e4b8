package com.renreria.ink.willformat;

import android.graphics.Matrix;

import com.renreria.ink.willformat.aspects.FillColorable;
import com.renreria.ink.willformat.aspects.FontStyle;
import com.renreria.ink.willformat.aspects.FontWeight;
import com.renreria.ink.willformat.aspects.StrokeColorable;
import com.renreria.ink.willformat.aspects.TextDecoration;
import com.renreria.ink.willformat.aspects.Transformable;
import com.renreria.ink.willformat.aspects.impl.FillColorableImpl;
import com.renreria.ink.willformat.aspects.impl.StrokeColorableImpl;
import com.renreria.ink.willformat.aspects.impl.TransformNatureImpl;
import com.renreria.ink.willformat.xml.XMLAttributeValue;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Abstract base class for text elements.
*/
public abstract class BaseText<T extends BaseText<?>>
        extends BaseElement<BaseText<?>>
        implements FillColorable, StrokeColorable
        , Transformable {

    /**
     * Shared by every text element and returned as is by getSupportedChildNodes, so a change to
     * this list affects all instances. Only TextSpan and TextNode are accepted as children.
     */
    private static ArrayList<Class<? extends BaseNode>> supportedChildren = new ArrayList<>();
    static {
        supportedChildren.add(TextSpan.class);
        supportedChildren.add(TextNode.class);
    }

    /** Textual description of the content of this element */
    private String desc;

    /** Textual title of the content of this element */
    private String title;

    /** Text length. NaN if not specified */
    private float textLength = Float.NaN;

    /** Font size. NaN if not specified */
    private float fontSize  = Float.NaN;

    /** a list of x-coordinates */
    private float[] x;

    /** a list of y-coordinates */
    private float[] y;

    /** the font family */
    private String fontFamily[];

    /** the font style */
    private FontStyle fontStyle;

    /** the text decoration */
    private TextDecoration textDecoration;

    /** the font weight */
    private FontWeight fontWeight;

    /**
     * Fill, stroke and transform are delegated to these per-instance helpers. Each helper reads
     * and writes its own attributes at the end of parseNodeProperties and setNodeProperties.
     */
    private FillColorableImpl fillNatureImpl = new FillColorableImpl();
    private StrokeColorableImpl strokeNatureImpl = new StrokeColorableImpl();
    private TransformNatureImpl transformNatureImpl = new TransformNatureImpl();

    /** package API */
    BaseText(WillDocument document) {
        super(document);
    }

    /** package API */
    BaseText(WillDocument document, Node node) throws XMLParseException {
        super(document, node);
    }

    /** Sets the fill color
     * @return Self object
     */
    public T fillColor(int RGBA) {
        setFillColor(RGBA);
        // Unchecked cast: the fluent setters return the right type only when a subclass passes
        // itself as T.
        return (T) this;
    }

    /** Sets the fill color
     * @return Self object
     */
    public T fillColorRGB(int RGB) {
        setFillColorRGB(RGB);
        return (T) this;
    }

    /** Sets the fill opacity
     * @return Self object
     */
    public T fillOpacity(int alpha) {
        setFillOpacity(alpha);
        return (T) this;
    }

    /** Sets the font family attribute
     * @return Self object
     */
    public T font(String family) {
        setFont(family);
        return (T) this;
    }

    /** Sets the font size attribute
     * @return Self object
     */
    public T fontSize(float size) {
        // Written directly, not through a setter; NaN means the size is unset.
        this.fontSize = size;
        return (T) this;
    }

    /** Sets the font style property
     * @return Self object
     */
    public T fontStyle(FontStyle fontStyle) {
        setFontStyle(fontStyle);
        return (T) this;
    }

    /** Sets the font weight attribute
     * @return Self object
     */
    public T fontWeight(FontWeight fontWeight) {
        setFontWeight(fontWeight);
        return (T) this;
    }

    /** Sets the font family attributes
     * @return Self object
     */
    public T fontfamily(String[] fontFamily) {
        setFontFamily(fontFamily);
        return (T) this;
    }

    @Override
    public int getFillColor() {
        return fillNatureImpl.getFillColor();
    }

    @Override
    public int getFillColorRGB() {
        return fillNatureImpl.getFillColorRGB();
    }

    @Override
    public int getFillOpacity() {
        return fillNatureImpl.getFillOpacity();
    }

    /** Gets the first font-family, if it is defined */
    public String getFont() {
        // Only the first family is returned, so for {"serif", "monospace"} this gives "serif".
        // Null when the array is null or empty.
        return fontFamily != null && fontFamily.length > 0 ? fontFamily[0] : null;
    }

    /** Gets font-family array, or null if not defined */
    public String[] getFontFamily() {
        // The stored array is returned, not a copy, so changes made by the caller show up in this
        // element.
        return fontFamily;
    }

    /** Font size, or NaN if not defined */
    public float getFontSize() {
        return fontSize;
    }

    /** Font style */
    public FontStyle getFontStyle() {
        return fontStyle;
    }

    /** Font weight */
    public FontWeight getFontWeight() {
        return fontWeight;
    }

    @Override
    public int getStrokeColor() {
        return strokeNatureImpl.getStrokeColor();
    }

    @Override
    public int getStrokeColorRGB() {
        return strokeNatureImpl.getStrokeColorRGB();
    }

    @Override
    public int getStrokeOpacity() {
        return strokeNatureImpl.getStrokeOpacity();
    }

    /** {@inheritDoc} */
    @Override
    protected ArrayList<Class<? extends BaseNode>> getSupportedChildNodes() {
        return supportedChildren;
    }

    /** Get text decoration
     * @return Text decoration
     */
    public TextDecoration getTextDecoration() {
        return textDecoration;
    }

    /** Returns all the child text nodes recursively
     *
     * @return List containing all the child text nodes
     */
    public ArrayList<BaseText> getTextNodesRecursively() {
        // Collects matching descendants at every depth, not just direct children.
        return findChildrenRecursivlyT(13);
    }

    @Override
    public Matrix getTransform() {
        return transformNatureImpl.getTransform();
    }

    /** X position coordinate, or NaN if not defined */
    public float getX() {
        // Only the first coordinate is reported, so for x = {10, 20, 30} this returns 10. NaN when
        // the array is null or empty, matching the unset state.
        return x != null && x.length > 0 ? x[0] : Float.NaN;
    }

    /** Y position coordinate, or NaN if not defined */
    public float getY() {
        // Same rule as getX: first entry, or NaN when null or empty.
        return y != null && y.length > 0 ? y[0] : Float.NaN;
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasFillColor() {
        return fillNatureImpl.hasFillColor();
    }

    @Override
    public boolean hasFillGradient() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasFillOpacity() {
        return fillNatureImpl.hasFillOpacity();
    }

    @Override
    public boolean hasStrokeColor() {
        return strokeNatureImpl.hasStrokeColor();
    }

    /** Sets the ID
     * @return Self object
     */
    public T id(String id) {
        setId(id);
        return (T) this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void parseNodeProperties(Node node, ArrayList<Relationship> relationships) throws XMLParseException, WILLFormatException {
        // Extract X
        XMLAttributeValue xAttribute = XMLUtils.getAttributeValue(node, "x", 5, 3, document.density);
        // Each attribute overwrites its field only when present. Absent attributes keep the
        // current value, which is NaN or null by default.
        if (xAttribute != null) {
            x = xAttribute.floatArray();
        }

        // Extract Y
        XMLAttributeValue yAttribute = XMLUtils.getAttributeValue(node, "y", 5, 3, document.density);
        if (yAttribute != null) {
            y = yAttribute.floatArray();
        }

        // Extract description
        XMLAttributeValue descAttribute = XMLUtils.getAttributeValue(node, "desc", 1, 1, document.density);
        if (descAttribute != null) {
            desc = descAttribute.strValue;
        }

        // Extract title
        XMLAttributeValue titleAttribute = XMLUtils.getAttributeValue(node, "title", 1, 1, document.density);
        if (titleAttribute != null) {
            title = titleAttribute.strValue;
        }

        // Extract textLength
        XMLAttributeValue textLengthAttribute = XMLUtils.getAttributeValue(node, "textLength", 3, 3, document.density);
        if (textLengthAttribute != null) {
            textLength = textLengthAttribute.floatValue;
        }

        //Extract list of font-families
        XMLAttributeValue fontFamilyAttribute = XMLUtils.getAttributeValue(node, "font-family", 7, 1, document.density);
        if (fontFamilyAttribute != null) {
            fontFamily = fontFamilyAttribute.stringArray();
        }

        // Extract font-size
        XMLAttributeValue fontSizeAttribute = XMLUtils.getAttributeValue(node, "font-size", 3, 2, document.density);
        if (fontSizeAttribute != null) {
            fontSize = fontSizeAttribute.floatValue;
        }

        // Extract font-style
        XMLAttributeValue fontStyleAttribute = getAttributeValue(node, "font-style", 1, 1);
        if(fontStyleAttribute != null) {
            fontStyle = FontStyle.getFontStyle(fontStyleAttribute.strValue);
        }

        // Extract text-decoration
        XMLAttributeValue textDecorationAttribute = getAttributeValue(node, "text-decoration", 1, 1);
        if (textDecorationAttribute != null) {
            textDecoration = TextDecoration.getTextDecoration(textDecorationAttribute.strValue);
        }

        // Extract font-weight
        XMLAttributeValue fontWeightAttribute = getAttributeValue(node, "font-weight", 1, 1);
        if(fontWeightAttribute != null){
            fontWeight = FontWeight.getFontWeight(fontWeightAttribute.strValue);
        }

        // Aspect attributes are parsed after the text attributes, each by its own helper using the
        // document density.
        fillNatureImpl.parseAttributes(node, document.density);
        strokeNatureImpl.parseAttributes(node, document.density);

        transformNatureImpl.parseAttributes(node, document.density);
    }

    @Override
    public void setFillColor(int RGBA) {
        fillNatureImpl.setFillColor(RGBA);
    }

    @Override
    public void setFillColorRGB(int RGB) {
        fillNatureImpl.setFillColorRGB(RGB);
    }

    @Override
    public void setFillOpacity(int alpha) {
        fillNatureImpl.setFillOpacity(alpha);
    }

    /** Sets the font-family attribute
     * @param font Single font to include into font family array
     */
    public void setFont(String font) {
        // Replaces any existing family list with a one-entry array. setFont(null) leaves a
        // non-null array holding null, so getFont still returns null.
        fontFamily = new String[] { font };
    }

    /** Sets the array of fonts-families
     * @param fontFamily The array of fonts
     */
    public void setFontFamily(String[] fontFamily) {
        // Keeps the caller's array reference, so later changes to that array are seen here.
        this.fontFamily = fontFamily;
    }

    /** Sets the font style
     * @param fontStyle Font style
     */
    public void setFontStyle(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
    }

    /** Sets the font weight
     * @param fontWeight Font weight
     */
    public void setFontWeight(FontWeight fontWeight) {
        this.fontWeight = fontWeight;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setNodeProperties(Document newDocument, Node node) throws XMLParseException {
        // Set x
        Element element = (Element) node;
        // x, y, title, desc, textLength, font-family and font-size go to XMLUtils with no null or
        // NaN check here. font-style, font-weight and text-decoration below are written only when
        // set.
        XMLUtils.setAttributeValue(newDocument, element, "x", XMLUtils.getListOfCoordinatesValue(x, document.density));
        // Set y
        XMLUtils.setAttributeValue(newDocument, element, "y", XMLUtils.getListOfCoordinatesValue(y, document.density));
        // Set title
        XMLUtils.setAttributeValue(newDocument, element, "title", title);
        // Set description
        XMLUtils.setAttributeValue(newDocument, element, "desc", desc);
        // Set textLength
        XMLUtils.setAttributeValue(newDocument, element, "textLength",  XMLUtils.getLengthValue(textLength, document.density));
        // Set font-family
        XMLUtils.setAttributeValue(newDocument, element, "font-family", XMLUtils.getListOfStringsValue(fontFamily));
        // Set font-size
        XMLUtils.setAttributeValue(newDocument, element, "font-size", XMLUtils.getLengthValue(fontSize, document.density, "px"));
        // Set font-style
        if(fontStyle != null) {
            XMLUtils.setAttributeValue(newDocument, element, "font-style", fontStyle.getStyle());
        }
        // Set font-weight
        if(fontWeight != null) {
            XMLUtils.setAttributeValue(newDocument, element, "font-weight", fontWeight.getWeight());
        }
        // Set text-decoration
        if(textDecoration != null){
            XMLUtils.setAttributeValue(newDocument, element, "text-decoration", textDecoration.getTextDecoration());
        }

        // Aspect attributes are written last, after all text attributes.
        fillNatureImpl.setAttributes(newDocument, element, document.density);
        strokeNatureImpl.setAttributes(newDocument, element, document.density);
        transformNatureImpl.setAttributes(newDocument, element, document.density);
    }

    @Override
    public void setStrokeColor(int RGBA) {
        strokeNatureImpl.setStrokeColor(RGBA);
    }

    @Override
    public void setStrokeColorRGB(int RGB) {
        strokeNatureImpl.setStrokeColorRGB(RGB);
    }

    @Override
    public void setStrokeOpacity(int alpha) {
        strokeNatureImpl.setStrokeOpacity(alpha);
    }

    /** Sets the text decoration
     * @param textDecoration Text decoration value.
     */
    public void setTextDecoration(TextDecoration textDecoration){
        this.textDecoration = textDecoration;
    }

    @Override
    public void setTransform(Matrix value) {
        transformNatureImpl.setTransform(value);
    }

    /** Sets the single x coordinate for the element
     * @param x X coordinate
     */
    public void setX(float x) {
        // Wraps the value in a one-element array so getX returns it.
        this.x = new float[] { x };
    }

    /** Sets the list of x coordinates
     * @param x Array with the x coordinates
     */
    public void setX(float[] x) {
        // Keeps the given array by reference; null makes getX return NaN.
        this.x = x;
    }

    /** Sets the single y coordinate for the element
     * @param y Y coordinate
     */
    public void setY(float y) {
        this.y = new float[] { y };
    }

    /** Sets the list of y coordinates
     * @param y Array with the y coordinates
     */
    public void setY(float[] y) {
        this.y = y;
    }

    /** Sets the stroke color
     * @return Self object
     */
    public T strokeColor(int RGBA) {
        setStrokeColor(RGBA);
        return (T) this;
    }

    /** Sets the stroke color
     * @return Self object
     */
    public T strokeColorRGB(int RGB) {
        setStrokeColorRGB(RGB);
        return (T) this;
    }

    /** Sets the stroke opacity
     * @return Self object
     */
    public T strokeOpacity(int alpha) {
        setStrokeOpacity(alpha);
        return (T) this;
    }

    /** Sets the text decoration
     * @return Self object
     */
    public T textDecoration(TextDecoration textDecoration) {
        setTextDecoration( textDecoration);
        return (T) this;
    }

    /** Sets the transform aspect
     * @param matrix Transformation matrix
     * @return Self object
     */
    public T transform(Matrix matrix) {
        setTransform(matrix);
        return (T) this;
    }

    /** Sets the x coordinate
     * @return Self object
     */
    public T x(float x) {
        setX(x);
        return (T) this;
    }

    /** Sets the x coordinate array
     * @return Self object
     */
    public T x(float[] x) {
        setX(x);
        return (T) this;
    }

    /** Sets the y coordinate
     * @return Self object
     */
    public T y(float y) {
        setY(y);
        return (T) this;
    }

    /** Sets the y coordinate array
     * @return Self object
     */
    public T y(float[] y) {
        setY(y);
        return (T) this;
    }
}
