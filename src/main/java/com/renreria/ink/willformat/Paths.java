package com.renreria.ink.willformat;

import com.renreria.ink.path.PathUtils;
import com.renreria.ink.serialization.InkDecoder;
import com.renreria.ink.serialization.InkEncoder;
import com.renreria.ink.serialization.InkPathData;
import com.renreria.ink.utils.Logger;
import com.renreria.ink.utils.Utils;
import com.renreria.ink.willformat.xml.XMLAttributeValue;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class representing the <code>paths</code> element in a will document.
 * 
 */
public class Paths extends Group {

    private static final Logger logger = new Logger(Paths.class);

    /**
     * Constructs an empty set of paths.
     * 
     * @param document to add paths to, either local document or a template.
     */
    Paths(WillDocument document) {
        super(document);
    }

    /**
     * Constructs a set of paths with binary content loaded from the provided input stream.
     * 
     * @param document to add paths to, either local document or a template.
     * @param stream where paths binary data is read (WILL file paths format).
     * @throws IOException if an I/O error occurs message.
     * @throws WILLFormatException declared for paths data errors.
     */
    Paths(WillDocument document, InputStream stream) throws IOException, WILLFormatException {
        super(document);
        // Data from a stream is always stored with the WILL paths content type.
        setInputStream(stream, ContentType.WILL_PATHS);
    }

    /**
     * Constructs a set of paths with binary content loaded from the provided list of paths.
     * 
     * @param document to add paths to, either local document or a template.
     * @param inkPathList list of paths added to this element.
     * @param inkEncoderVersion version of encoders and decoders used to save paths in this element.
     * @throws IOException if an I/O error occurs message.
     */
    Paths(WillDocument document, LinkedList<InkPathData> inkPathList, int inkEncoderVersion) throws IOException, WILLFormatException {
        super(document);
        setInkPaths(inkPathList, inkEncoderVersion);
    }

    /**
     * Constructs a set of paths with properties loaded from the provided node.
     * 
     * @param document where the paths are added to, either local document or a template.
     * @param node from where properties are loaded.
     * @throws XMLParseException if node is null, it's tag name is not <code>paths</code>, or XML parsing produces an error.
     */
    Paths(WillDocument document, Node node) throws XMLParseException {
        super(document, node);
    }

    /**
     * Sets paths properties with parameters read from the provided list of paths.
     * 
     * @param inkPathList list of paths added to this element.
     * @param inkEncoderVersion version of encoders and decoders used to save paths in this element.
     * @throws IOException if an I/O error occurs message.
     */
    private void setInkPaths(LinkedList<InkPathData> inkPathList, int inkEncoderVersion) throws IOException {
        // Save strokes to a temporary file in the media folder.
        File tmpFile = File.createTempFile("strokes", "." + ContentType.WILL_PATHS.getExtension(), document.getMediaFolder());

        // A null or empty list still produces a file, holding zero bytes, so the data source
        // always has a file behind it.
        if (inkPathList != null && inkPathList.size() > 0) {
            final InkEncoder encoder = new InkEncoder();

            // Each path is copied into this buffer before scaling; the buffer is reused for all paths.
            FloatBuffer scaledP = null;

            for (InkPathData pathData : inkPathList) {
                // Each path is copied into a separate buffer before scaling, so the caller's
                // InkPathData points are never modified in place.
                scaledP = Utils.reallocNativeFloatBuffer(scaledP, pathData.getPoints().capacity());
                Utils.copyFloatBuffer(pathData.getPoints(), scaledP, 0, 0, pathData.getPoints().capacity());
                ((Buffer) scaledP).position(pathData.getPoints().position());

                // Scale path by the document density.
                PathUtils.scalePath(scaledP, document.density, pathData.getSize(), pathData.getStride(), pathData.getWidth());

                // The width is scaled by the same factor as the points. For example, at density 2
                // a point (10, 5) with width 3 is encoded as (20, 10) with width 6. A NaN width
                // stays NaN.
                float strokeWidthPx = pathData.getWidth();

                if (!Float.isNaN(strokeWidthPx)) {
                    strokeWidthPx *= document.density;
                }

                // Serializes current path.
                encoder.encodePath(inkEncoderVersion, scaledP, pathData.getSize(), pathData.getStride(), strokeWidthPx, pathData.getColor(),
                        pathData.getTs(), pathData.getTf(), pathData.getBlendMode(), pathData.getPaintIndex(), pathData.getRandomSeed(),
                        pathData.hasRandomSeed());
            }

            // Only the bytes the encoder has produced are written, from offset 0 to
            // getEncodedDataSizeInBytes().
            FileUtils.saveFile(tmpFile, encoder.getEncodedData(), 0, encoder.getEncodedDataSizeInBytes());
        } else {
            FileUtils.saveFile(tmpFile, ByteBuffer.allocate(0), 0, 0);
        }
        // The data source keeps the unscaled list the caller supplied, while the file holds the
        // scaled encoding.
        setDataSource(document.createDataSource(inkPathList, inkEncoderVersion, tmpFile));
    }

    /**
     * Returns the set of WILL paths hold in this group of paths read from the binary contents and represented with {@link InkPathData} structures.
     * 
     * @return list of ink paths added to this element.
     * @throws WILLFormatException if source data cannot be parsed as ink paths information.
     */
    public LinkedList<InkPathData> getInkPaths() throws WILLFormatException {
        final LinkedList<InkPathData> inkPaths = new LinkedList<InkPathData>();

        ByteBuffer strokesBB;

        try {
            // An I/O failure is rethrown as WILLFormatException, which is the only checked
            // exception this method declares.
            strokesBB = FileUtils.loadFile(getDataSource().file);
        } catch (IOException e) {
            throw new WILLFormatException(e);
        }

        // The decoder reads up to the buffer's limit. An empty file yields no paths, and the
        // method returns an empty list.
        final InkDecoder decoder = new InkDecoder(strokesBB, strokesBB.limit());

        // Each decoded path gets its own native buffer, so the returned paths are independent of
        // the decoder.
        while (decoder.decodeNextPath()) {
            FloatBuffer buff = Utils.createNativeFloatBuffer(decoder.getDecodedPathData(), 0, decoder.getDecodedPathSize());
            final InkPathData pathData = new InkPathData(buff, decoder.getDecodedPathSize(), decoder.getDecodedPathStride(),
                    decoder.getDecodedPathWidth(), decoder.getDecodedPathIntColor(), decoder.getDecodedPathTs(), decoder.getDecodedPathTf(),
                    decoder.getDecodedBlendMode(), decoder.getDecodedPaintIndex(), decoder.getDecodedRandomSeed(),
                    decoder.getDecodedHasRandomSeed());

            // Scale paths back by the inverse of the document density.
            PathUtils.scalePath(pathData.getPoints(), 1f / document.density, pathData.getSize(), pathData.getStride(), pathData.getWidth());

            if (!Float.isNaN(pathData.getWidth())) {
                // The width is divided back as well, so an encoded width of 6 at density 2 returns
                // as 3.
                pathData.setWidth(pathData.getWidth() / document.density);
            }
            inkPaths.add(pathData);
        }

        return inkPaths;
    }

    /**
     * Returns an input stream with the binary contents of this group of paths.
     * 
     * @return InputStream of paths element.
     * @throws IOException if an I/O error occurs message.
     */
    public InputStream getInputStream() throws IOException {
        // This returns null when the data file does not exist. Otherwise the caller receives a new
        // stream and must close it.
        return FileUtils.fileExists(getDataSource().file) ? new FileInputStream(getDataSource().file) : null;
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    protected void parseNodeProperties(Node node, ArrayList<Relationship> relationships) throws XMLParseException, WILLFormatException {
        super.parseNodeProperties(node, relationships);

        // Get related media relationship id where this paths is included.
        XMLAttributeValue value = XMLUtils.getAttributeValue(node, "r:id", 1, 1,
                document.density);
        if (value != null) {
            setRelId(value.strValue);
        }
    }

    /**
     * Sets paths data read from the provided input stream.
     * 
     * @param stream where paths binary data is read.
     * @param contentType of paths data.
     * @throws IOException if an I/O error occurs message.
     */
    void setInputStream(InputStream stream, ContentType contentType) throws IOException {
        File tmpFile = File.createTempFile("image", "." + contentType.getExtension(), document.getMediaFolder());
        // The stream's remaining content is copied into the temporary file in the media folder,
        // and the data source refers to that file.
        FileUtils.createFileFromStream(stream, tmpFile, false);

        setDataSource(document.createDataSource(stream, contentType, tmpFile));
    }

    @Override
    protected void setNodeProperties(Document document, Node node) throws XMLParseException {
        super.setNodeProperties(document, node);

        final Element element = (Element) node;

        // Attr: r:id (relId).
        XMLUtils.setAttributeValue(document, element, "r:id", getRelId());
    }

}
