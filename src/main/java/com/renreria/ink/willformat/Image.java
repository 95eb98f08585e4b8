package com.renreria.ink.willformat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.renreria.ink.utils.Logger;
import com.renreria.ink.willformat.aspects.Measurable;
import com.renreria.ink.willformat.aspects.Positionable;
import com.renreria.ink.willformat.aspects.Transformable;
import com.renreria.ink.willformat.aspects.impl.MeasurableImpl;
import com.renreria.ink.willformat.aspects.impl.PositionableImpl;
import com.renreria.ink.willformat.aspects.impl.TransformNatureImpl;
import com.renreria.ink.willformat.xml.XMLAttributeValue;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class representing the <code>image</code> element in a will document.
 * 
 */
public class Image extends BaseElement<Image> implements Measurable, Positionable, Transformable {

    private static final Logger logger = new Logger(Image.class);

    /**
     * Rect nature of the image.
     */
    MeasurableImpl rectNature = new MeasurableImpl();

    /**
     * Position nature of the image.
     */
    PositionableImpl positionNature = new PositionableImpl();

    /**
     * Transform nature of the image.
     */
    TransformNatureImpl transformNatureImpl = new TransformNatureImpl();

    /**
     * Constructs an image without data.
     */
    Image() {
    }

    /**
     * Constructs a default image with data loaded from the provided bitmap.
     * 
     * @param document where the image is added.
     * @param bitmap from where image binary data is read.
     * @param contentType of image data. Supported values are {@link ContentType#IMAGE_JPEG} and {@link ContentType#IMAGE_PNG}.
     * @throws IOException if an I/O error occurs message.
     * @throws WILLFormatException if image data has an unsupported content type.
     */
    Image(WillDocument document, Bitmap bitmap, ContentType contentType) throws IOException, WILLFormatException {
        // The document must be set before setBitmap runs, because setBitmap writes its temporary
        // file into this document's media folder.
        super();
        this.document = document;
        setBitmap(bitmap, contentType);
    }

    /**
     * Constructs a default image with data loaded from the provided resource id.
     * 
     * @param document where the image is added.
     * @param context used to get application resources.
     * @param resId is the ID for an application resource (drawable, XML, etc) or a Android resource (unique integer for the resource).
     * @param contentType of image data. Supported values are {@link ContentType#IMAGE_JPEG} and {@link ContentType#IMAGE_PNG}.
     * @throws IOException if an I/O error occurs message.
     */
    Image(WillDocument document, Context context, int resId, ContentType contentType) throws IOException {
        super();
        // The document must be set first, because setResource creates its temporary file in the
        // document's media folder.
        this.document = document;
        setResource(context, resId, contentType);
    }

    /**
     * Constructs a default image with data loaded from the provided input stream.
     * 
     * @param document where the image is added.
     * @param stream where image binary data is read.
     * @param contentType of image data.
     * @throws IOException if an I/O error occurs message.
     * @throws WILLFormatException declared for image data errors.
     */
    Image(WillDocument document, InputStream stream, ContentType contentType) throws IOException, WILLFormatException {
        super();
        // The document must be set first, because setInputStream creates its temporary file in the
        // document's media folder.
        this.document = document;
        setInputStream(stream, contentType);
    }

    /**
     * Constructs a default image with properties loaded from the provided node.
     * 
     * @param document where the image is added.
     * @param node from where properties are loaded.
     * @throws XMLParseException if the DOM Node parameter is null, it's tag name is not <code>image</code>, or if XML parsing produces an error.
     */
    Image(WillDocument document, Node node) throws XMLParseException {
        super(document, node);
    }

    /**
     * Sets image properties with parameters read from the provided bitmap.
     * 
     * @param bitmap from where image binary data is read.
     * @param contentType of image data. Supported values are {@link ContentType#IMAGE_JPEG} and {@link ContentType#IMAGE_PNG}.
     * @throws IOException if an I/O error occurs message.
     * @throws WILLFormatException if image data has an unsupported content type.
     */
    private void setBitmap(Bitmap bitmap, ContentType contentType) throws IOException, WILLFormatException {
        // Only PNG and JPEG are accepted. The check runs before any file is created, so a rejected
        // type leaves nothing behind in the media folder.
        if (contentType != ContentType.IMAGE_PNG && contentType != ContentType.IMAGE_JPEG) {
            throw new WILLFormatException("Invalid or unsupported image content type.");
        }

        // An image built from a bitmap starts at the origin. Its width and height are left as NaN
        // rather than taken from the bitmap's pixel size.
        positionNature.setX(0);
        positionNature.setY(0);
        rectNature.setWidth(Float.NaN);
        rectNature.setHeight(Float.NaN);

        // Write the bitmap to a temporary file.
        File tmpFile = File.createTempFile("image", "." + contentType.getExtension(), document.getMediaFolder());
        FileOutputStream stream = new FileOutputStream(tmpFile);

        if (contentType == ContentType.IMAGE_PNG) {
            // Android ignores the quality argument for PNG because PNG is lossless; 100 only
            // affects JPEG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        }
        // The stream is closed before the data source is created, so the file is fully written
        // when the data source refers to it.
        stream.close();

        setDataSource(document.createDataSource(bitmap, contentType, tmpFile));
    }

    /**
     * Sets image properties with data loaded from the provided resource id.
     * 
     * @param context used to get application resources.
     * @param resId is the ID for an application resource (drawable, XML, etc) or a Android resource (unique integer for the resource).
     * @param contentType of image data. Supported values are {@link ContentType#IMAGE_JPEG} and {@link ContentType#IMAGE_PNG}.
     * @throws IOException if an I/O error occurs message.
     */
    private void setResource(Context context, int resId, ContentType contentType) throws IOException {
        // Unlike setBitmap, this path does not check the content type, so any type's extension is
        // used for the file.
        InputStream stream = context.getResources().openRawResource(resId);

        File tmpFile = File.createTempFile("image", "." + contentType.getExtension(), document.getMediaFolder());
        FileUtils.createFileFromStream(stream, tmpFile, true);

        setDataSource(document.createDataSource(resId, contentType, tmpFile));
    }

    @Override
    protected Node createNodeModel(Document document) throws XMLParseException {
        return document.createElement(getW3cNodeName());
    }

    /**
     * Returns the binary contents of the image element as bitmap.
     * 
     * @return image element as bitmap.
     */
    public Bitmap getBitmap() {
        // Each call decodes the file again and returns a new Bitmap. BitmapFactory returns null if
        // the file cannot be decoded.
        return BitmapFactory.decodeFile(getDataSource().file.getAbsolutePath());
    }

    @Override
    public float getHeight() {
        return rectNature.getHeight();
    }

    /**
     * Returns an input stream with the binary contents of the image element.
     * 
     * @return InputStream of image element.
     * @throws IOException if an I/O error occurs message.
     */
    public InputStream getInputStream() throws IOException {
        // This returns null instead of throwing when the data file is missing. Otherwise the
        // caller receives a new stream and must close it.
        return FileUtils.fileExists(getDataSource().file) ? new FileInputStream(getDataSource().file) : null;
    }

    @Override
    protected ArrayList<Class<? extends BaseNode>> getSupportedChildNodes() {
        return null;
    }

    @Override
    public Matrix getTransform() {
        return transformNatureImpl.getTransform();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    String getW3cNodeName() {
        return "image";
    }

    @Override
    int getW3cNodeType() {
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
     * Height of this element positioned in the rect of the image.
     * 
     * @param height to set on this image.
     */
    public Image height(float height) {
        // Each fluent setter returns this so calls can be chained, e.g.
        // image.x(10).y(20).width(100).
        setHeight(height);
        return this;
    }

    @Override
    protected void parseNodeProperties(Node node, ArrayList<Relationship> relationships) throws XMLParseException, WILLFormatException {
        // A missing r:id attribute leaves the current relationship id unchanged.
        XMLAttributeValue value = XMLUtils.getAttributeValue(node, "r:id", 1, 1,
                document.density);
        if (value != null) {
            setRelId(value.strValue);
        }

        // Size, position and transform are each read and converted using the owning WILL
        // document's density.
        rectNature.parseAttributes(node, document.density);
        positionNature.parseAttributes(node, document.density);
        transformNatureImpl.parseAttributes(node, document.density);
    }

    @Override
    public void setHeight(float height) {
        rectNature.setHeight(height);
    }

    /**
     * Sets image properties with parameters read from the provided input stream.
     * 
     * @param stream where image binary data is read.
     * @param contentType of image data.
     * @throws IOException if an I/O error occurs message.
     */
    void setInputStream(InputStream stream, ContentType contentType) throws IOException {
        File tmpFile = File.createTempFile("image", "." + contentType.getExtension(), document.getMediaFolder());
        FileUtils.createFileFromStream(stream, tmpFile, false);

        setDataSource(document.createDataSource(stream, contentType, tmpFile));
    }

    @Override
    protected void setNodeProperties(Document document, Node node) throws XMLParseException {
        final Element element = (Element) node;

        // The r:id attribute is written from the current relationship id.
        XMLUtils.setAttributeValue(document, element, "r:id", getRelId());

        // Here the parameter document is the DOM document being written, so density must come from
        // this.document, the WILL document.
        rectNature.setAttributes(document, element, this.document.density);
        positionNature.setAttributes(document, element, this.document.density);
        transformNatureImpl.setAttributes(document, element, this.document.density);
    }

    @Override
    public void setTransform(Matrix transform) {
        transformNatureImpl.setTransform(transform);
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
     * Transform to be applied to this element.
     * 
     * @param transform to set on this image.
     */
    public Image transform(Matrix transform) {
        setTransform(transform);
        return this;
    }

    /**
     * Width of this element positioned in the rect of the image.
     * 
     * @param width to set on this image.
     */
    public Image width(float width) {
        setWidth(width);
        return this;
    }

    /**
     * X position of this element in the document.
     * 
     * @param x value to set on this image.
     */
    public Image x(float x) {
        setX(x);
        return this;
    }

    /**
     * Y position of this element in the document.
     * 
     * @param y value to set on this image.
     */
    public Image y(float y) {
        setY(y);
        return this;
    }

}
