/*
 * Holds a document being built or read: an ordered list of sections, core and extended properties,
 * a brushes file, and a working folder on disk. Media, styles and the zip layout are staged inside
 * that folder in sub folders, each created lazily on first request. Node objects are made through
 * this class so they are bound to it. The public methods other than isRecycled and recycle call
 * checkRecycled first, so once recycled they throw a WILLException. The package-private counters
 * are consumed by WILLWriter. recycle deletes the working folder and reports to the owning
 * factory.
 */
package com.renreria.ink.willformat;

import android.content.Context;
import android.graphics.Bitmap;

import com.renreria.ink.WILLException;
import com.renreria.ink.serialization.BrushData;
import com.renreria.ink.serialization.BrushDecoder;
import com.renreria.ink.serialization.BrushEncoder;
import com.renreria.ink.serialization.InkPathData;
import com.renreria.ink.utils.Logger;
import com.renreria.ink.willformat.xml.XMLParseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;

import org.w3c.dom.Document;

public class WillDocument implements Recyclable {

	private static final Logger logger = new Logger(WillDocument.class);
	
	/**
	 * Records where a node's binary content comes from and the staged file it maps to. key
	 * identifies the source. For example, resource index 5 gives "res:5_" followed by the type's
	 * extension, and a plain file gives "file:" plus its absolute path.
	 */
	static class DataSource
    {
		private int sourceKind;
		/**
		 * Bitmaps, streams and stroke lists are held weakly, so get may return null once the
		 * object has been collected.
		 */
		WeakReference<Object> sourceRef;
		
        int index;
        ContentType contentType;
        File file;
        String key;

        public DataSource(int index, ContentType type, File file)
        {
            this.index = index;
            sourceKind = 1;
            this.file = file;
            this.contentType = type;
            key = "res:" + this.index + "_" + contentType.getExtension();
        }

        public DataSource(Bitmap bitmap, ContentType type, File file)
        {
            sourceRef = new WeakReference<Object>(bitmap);
            sourceKind = 0;
            this.file = file;
            this.contentType = type;
            // The key relies on the bitmap's hashCode, so it identifies the instance and not its
            // pixels.
            key = "bitmap:" + bitmap.hashCode() + "_" + contentType.getExtension();
        }

        /**
         * This constructor leaves contentType null.
         */
        public DataSource(File file)
        {
            sourceKind = 2;
            this.file = file;
            key = "file:" + this.file.getAbsolutePath();
        }

        public DataSource(InputStream inputStream, ContentType type, File file)
        {
            sourceRef = new WeakReference<Object>(inputStream);
            sourceKind = 0;
            this.file = file;
            this.contentType = type;
            key = "stream:" + inputStream.hashCode() + "_" + this.contentType.getExtension();
        }
        
        public DataSource(LinkedList<InkPathData> strokes, int brushIndex, File file)
        {
            sourceRef = new WeakReference<Object>(strokes);
            sourceKind = 0;
            this.file = file;
            this.contentType = ContentType.WILL_PATHS;
            // Stroke keys end with the brush index instead of an extension, and always use the
            // WILL_PATHS content type.
            key = "strokes:" + strokes.hashCode() + "_" + brushIndex;
        }
    }

    /**
     * Set once by recycle and never cleared.
     */
    private boolean recycled;
    
    /**
     * These package-private wrappers skip the recycled check.
     */
    DataSource createDataSource(int index, ContentType type, File file)
    {
        return new DataSource(index, type, file);
    }

    DataSource createDataSource(Bitmap bitmap, ContentType type, File file)
    {
        return new DataSource(bitmap, type, file);
    }

    DataSource createDataSource(File file)
    {
        return new DataSource(file);
    }

    DataSource createDataSource(InputStream inputStream, ContentType type, File file)
    {
        return new DataSource(inputStream, type, file);
    }
    
    DataSource createDataSource(LinkedList<InkPathData> strokes, int brushIndex, File file)
    {
        return new DataSource(strokes, brushIndex, file);
    }
    
    private CoreProperties coreProperties;
    private ExtendedProperties extendedProperties;
    private File workingFolder;
    private File propertiesFolder;
    private File styleFolder;
    private File sectionsFolder;
    private File mediaFolder;

    private File zipRootFolder;

    /**
     * List order decides the section ids WILLWriter assigns: the first entry becomes "section0".
     */
    private ArrayList<Section> svgSections = new ArrayList<Section>();

    /**
     * Null until setBrushes or setBrushesData runs.
     */
    File paintsFile;

    /**
     * Copied from the factory when the document is created.
     */
    float density;

    /**
     * Auto- increment Indexes.
     * To be used in {@link WILLWriter}
     */
    int sectionIndex;
    int imageIndex;
    int bookmarkIndex;
    int groupIndex;

    /**
     * Set by WillDocumentFactory.newDocument and told when this document is recycled.
     */
    WillDocumentFactory factory;

    /**
     * Package-private, so callers obtain documents from WillDocumentFactory, which sets the
     * working folder, density and factory.
     */
    WillDocument()
    {

    }
    
    private void checkRecycled() {
    	if(isRecycled()) {
    		throw new WILLException("This WillDocument instance has been recycled.");
    	}
    }

    public void addSection(Section section)
    {
    	checkRecycled();
        // Duplicates are not rejected, so a section added twice is written twice.
        svgSections.add(section);
    }

    public Circle createCircle()
    {
    	checkRecycled();
        return new Circle(this);
    }

    public Ellipse createEllipse()
    {
    	checkRecycled();
        return new Ellipse(this);
    }

    public Group createGroup()
    {
    	checkRecycled();
        return new Group(this);
    }

    public Image createImage(Context context, int drawableId, ContentType type) throws IOException {
    	checkRecycled();
        return new Image(this, context, drawableId, type);
    }

    public Image createImage(Bitmap bitmap, ContentType type) throws IOException, WILLFormatException {
    	checkRecycled();
        return new Image(this, bitmap, type);
    }

    public Image createImage(InputStream inputStream, ContentType type) throws IOException, WILLFormatException {
    	checkRecycled();
        return new Image(this, inputStream, type);
    }

    public Line createLine()
    {
    	checkRecycled();
        return new Line(this);
    }

    public Paths createPaths(LinkedList<InkPathData> strokes, int brushIndex) throws WILLFormatException {
    	checkRecycled();
        try
        {
            return new Paths(this, strokes, brushIndex);
        }
        catch (IOException e) { throw new WILLFormatException(e); }
    }

    public Paths createPaths(InputStream stream) throws WILLFormatException {
    	checkRecycled();
        try
        {
            return new Paths(this, stream);
        }
        catch (IOException e) { throw new WILLFormatException(e); }
    }

    public Rect createRect()
    {
    	checkRecycled();
        return new Rect(this);
    }

    public Section createSection()
    {
    	checkRecycled();
        return new Section(this);
    }

    /**
     * Builds a section from parsed XML and its relations, without the recycled check.
     */
    Section createSection(Document doc, ArrayList<Relationship> sectionRelations) throws XMLParseException, WILLFormatException
    {
        return new Section(this, doc, sectionRelations);
    }

    public Text createText()
    {
    	checkRecycled();
        return new Text(this);
    }

    public TextNode createTextNode()
    {
    	checkRecycled();
        return new TextNode(this);
    }

    public TextSpan createTextSpan()
    {
    	checkRecycled();
        return new TextSpan(this);
    }

    public View createView()
    {
    	checkRecycled();
        return new View(this);
    }

    /**
     * Collection of an unreferenced document still deletes its working folder, because recycle
     * runs only once.
     */
    @Override
    protected void finalize()
            throws Throwable
    {
        this.recycle();
    	super.finalize();
    }

    /**
     * Returns an empty list when no paints file exists. Otherwise it decodes brushes one by one
     * until decodeNextBrush returns false, copying each brush's textures into arrays sized from
     * the decoder's counts.
     */
    public ArrayList<BrushData> getBrushesData() throws IOException {
    	checkRecycled();
        ArrayList<BrushData> brushes = new ArrayList<>();
        if (FileUtils.fileExists(paintsFile)) {
            ByteBuffer paintsBuffer = FileUtils.loadFile(paintsFile);

            // decode all brushes
            BrushDecoder brushDecoder = new BrushDecoder(paintsBuffer, paintsBuffer.limit());
            while (brushDecoder.decodeNextBrush()) {

                Bitmap[] fillTextures = new Bitmap[brushDecoder.getFillTexturesCount()];
                Bitmap[] shapeTextures = new Bitmap[brushDecoder.getShapeTexturesCount()];
                for (int i = 0; i < fillTextures.length; i++)
                    fillTextures[i] = brushDecoder.getFillTexture(i);
                for (int i = 0; i < shapeTextures.length; i++)
                    shapeTextures[i] = brushDecoder.getShapeTexture(i);

                BrushData decodedBrush = new BrushData(shapeTextures, fillTextures, brushDecoder.getFillTextureWidth(), brushDecoder.getFillTextureHeight(),
                        brushDecoder.getSpacing(), brushDecoder.getScattering(), brushDecoder.shouldRandomizeFill(), brushDecoder.getRotationMode(), brushDecoder.getBlendMode());

                brushes.add(decodedBrush);

                for (int i = 0; i < decodedBrush.getFillTextures().length; i++) {}

                for (int i = 0; i < decodedBrush.getShapeTextures().length; i++) {}
            }
        }

        return brushes;
    }

    public CoreProperties getCoreProperties()
    {
    	checkRecycled();
        return this.coreProperties;
    }

    public ExtendedProperties getExtendedProperties()
    {
    	checkRecycled();
        return this.extendedProperties;
    }

    /**
     * The folder is created on the first call and cached, and later calls return the cached File
     * without checking the disk.
     */
    File getMediaFolder() throws IOException
    {
        if (mediaFolder == null)
            mediaFolder = FileUtils.createSubFolder(workingFolder, "sections/media");

        return mediaFolder;
    }

    File getPagesFolder() throws IOException
    {
        if (sectionsFolder == null)
        {
            sectionsFolder = FileUtils.createSubFolder(workingFolder, "sections");
            // Section SVGs need a sibling _rels folder for their relationship files.
            FileUtils.createSubFolder(sectionsFolder, "_rels");
        }

        return sectionsFolder;
    }

    File getPropertiesFolder() throws IOException
    {
        if (propertiesFolder == null)
            propertiesFolder = FileUtils.createSubFolder(workingFolder, "props");

        return propertiesFolder;
    }

    /**
     * id must be non-null. The first section with an equal id is returned, sections with a null id
     * never match, and null means no match.
     */
    public Section getSectionById(String id)
    {
    	checkRecycled();
        for (Section section : svgSections) {
            if (id.equals(section.getId()))
                return section;
        }

        return null;
    }

    public ArrayList<Section> getSections()
    {
    	checkRecycled();
        // Returns the live list, so changes made through it affect the document directly.
        return svgSections;
    }

    File getStyleFolder() throws IOException
    {
        if (styleFolder == null)
            styleFolder = FileUtils.createSubFolder(workingFolder, "style");

        return styleFolder;
    }
    
    File getWorkingFolder() {
    	checkRecycled();
    	return workingFolder;
    }

    /**
     * Returns the directory that represents the whole Zip file
     */
    File getZipRootFolder() throws IOException
    {
        if (zipRootFolder == null) {
            zipRootFolder = FileUtils.createSubFolder(workingFolder, "zip");
            FileUtils.createSubFolder(zipRootFolder, "_rels");
        }

        return zipRootFolder;
    }

    public boolean hasBrushes()
    {
    	checkRecycled();
        return FileUtils.fileExists(paintsFile);
    }

    @Override
	public boolean isRecycled() {
		return recycled;
	}
    
    /**
     * Runs once. It deletes the working folder, marks the document, and lets the factory decide
     * whether to delete its own folder.
     */
    @Override
    public void recycle() {
    	if(!isRecycled()) {
    		FileUtils.deleteRecursive(workingFolder);
    		recycled = true;
    		factory.onDocumentRecycled(this);
    	}
    }

    /**
     * Must run before each write so ids start again at "section0", "image0", "bookmark0" and
     * "group0".
     */
    void resetIndices()
    {
        sectionIndex = 0;
        imageIndex = 0;
        bookmarkIndex = 0;
        groupIndex = 0;
    }

    /**
     * Records the file as it is, without copying it into the working folder.
     */
    void setBrushes(File brushesFile)
    {
    	checkRecycled();
        this.paintsFile = brushesFile;
    }

    /**
     * Replaces the brushes file. The old one is deleted, then a new uniquely named file is created
     * in the style folder. A null or empty list leaves a zero-length file behind, not a missing
     * one.
     */
    public void setBrushesData(LinkedList<BrushData> brushList) throws IOException {
    	checkRecycled();
        // delete the previous paints file
        FileUtils.deleteFile(paintsFile);

        File brushFile = File.createTempFile("paints", ".protobuf", getStyleFolder());

        if (brushList != null && brushList.size() > 0)
        {
            // encode all brushes
            BrushEncoder brushEncoder = new BrushEncoder();
            for (BrushData brush : brushList) {
                for (int i = 0; i < brush.getFillTextures().length; i++) {}

                for (int i = 0; i < brush.getShapeTextures().length; i++) {}

                brushEncoder.encodeBrush(brush);
            }

            // Only the encoder's reported byte count is saved from its buffer.
            FileUtils.saveFile(brushFile, brushEncoder.getEncodedData(), 0, brushEncoder.getEncodedDataSizeInBytes());
        }

        else {
            FileUtils.saveFile(brushFile, ByteBuffer.allocate(0), 0, 0);
        }

        paintsFile = brushFile;
    }

    public void setCoreProperties(CoreProperties coreProperties)
    {
    	checkRecycled();
        this.coreProperties = coreProperties;
    }

    public void setExtendedProperties(ExtendedProperties ep)
    {
    	checkRecycled();
        extendedProperties = ep;
    }

    /**
     * Must be set before any lazy folder getter runs, since every sub folder is created inside it.
     */
    void setWorkingFolder(File file)
    {
    	checkRecycled();
        workingFolder = file;
    }
}
