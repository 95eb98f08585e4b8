/*
 * Exercises the WILL document format end to end under Robolectric. Documents built through a
 * factory, which takes a scale and a working folder, are written by WILLWriter and read back by
 * WILLReader. The tests check that a shape and an ink stroke survive the round trip, that
 * directory entries in the package are accepted, and that an entry whose name leads outside the
 * working folder is refused. Smaller tests cover FileUtils.saveFile, unit handling when XMLUtils
 * reads attributes, and the use of a recycled document.
 */
package com.renreria.ink.willformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renreria.ink.WILLException;
import com.renreria.ink.rasterization.BlendMode;
import com.renreria.ink.serialization.InkPathData;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WillDocumentTest {

    /**
     * The rule deletes the temporary folders after each test, so working folders and written
     * packages from one test do not meet another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void documentWithShapeAndStrokesIsWrittenAndReadBack() throws Exception {
        WillDocumentFactory factory = new WillDocumentFactory(2f, tmp.newFolder("work"));
        WillDocument doc = factory.newDocument();
        Section section = doc.createSection();
        section.setWidth(200f);
        section.setHeight(100f);
        Rect rect = doc.createRect();
        rect.setX(10f);
        rect.setY(20f);
        rect.setWidth(30f);
        rect.setHeight(40f);
        rect.setFillColor(0xFF336699);
        section.addChild(rect);
        FloatBuffer points = ByteBuffer.allocateDirect(6 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The direct buffer in native order holds six floats (6 * 4 bytes). put leaves the
        // position at 6, so position(0) rewinds it before the stroke reads the points.
        points.put(new float[] {1f, 2f, 3f, 4f, 5f, 6f}).position(0);
        LinkedList<InkPathData> strokes = new LinkedList<>();
        strokes.add(new InkPathData(points, 6, 2, 1.5f, 0xFF000000, 0f, 1f, BlendMode.BLENDMODE_NORMAL));
        // The strokes become one paths node of the section, which is found again later by
        // TYPE_PATHS.
        section.addChild(doc.createPaths(strokes, 0));
        doc.addSection(section);
        File will = new File(tmp.getRoot(), "doc.will");
        new WILLWriter(will).write(doc);

        // Reading uses the same factory. Section, rect and stroke are each taken at index 0, so
        // the assertions rely on the write keeping one child of each type.
        WillDocument read = new WILLReader(factory, will).read();
        Section s = read.getSections().get(0);
        assertEquals(200f, s.getWidth(), 0.001f);
        Rect r = (Rect) s.findChildren(BaseNode.TYPE_RECT).get(0);
        assertEquals(30f, r.getWidth(), 0.001f);
        assertEquals(0xFF336699, r.getFillColor());
        InkPathData path = ((Paths) s.findChildren(BaseNode.TYPE_PATHS).get(0)).getInkPaths().get(0);
        assertEquals(6, path.getSize());
        // Index 4 of the flat list {1, 2, 3, 4, 5, 6} is 5, so the point values survive the round
        // trip, not only their count of 6.
        assertEquals(5f, path.getPoints().get(4), 0.001f);
        assertEquals(1.5f, path.getWidth(), 0.001f);
    }

    @Test
    public void packageWithFolderEntriesIsRead() throws Exception {
        WillDocumentFactory factory = new WillDocumentFactory(1f, tmp.newFolder("work4"));
        WillDocument doc = factory.newDocument();
        Section section = doc.createSection();
        section.setWidth(200f);
        section.setHeight(100f);
        doc.addSection(section);
        File plain = new File(tmp.getRoot(), "plain.will");
        new WILLWriter(plain).write(doc);
        File will = new File(tmp.getRoot(), "folders.will");
        // The package written above is copied entry by entry into a new zip, after three
        // directory-only entries. The reader must accept these folder entries and still find the
        // section.
        try (java.util.zip.ZipFile in = new java.util.zip.ZipFile(plain);
             ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(will))) {
            for (String folder : new String[] {"_rels/", "sections/", "sections/_rels/"})
                zip.putNextEntry(new ZipEntry(folder));
            for (ZipEntry e : java.util.Collections.list(in.entries())) {
                zip.putNextEntry(new ZipEntry(e.getName()));
                zip.write(in.getInputStream(e).readAllBytes());
            }
        }
        assertEquals(200f, new WILLReader(factory, will).read().getSections().get(0).getWidth(), 0.001f);
    }

    @Test
    public void savedBufferKeepsItsLastByte() throws Exception {
        File f = new File(tmp.getRoot(), "one.bin");
        // Writing one byte from offset 0 must leave a one-byte file, so the last byte of the range
        // is not dropped.
        assertTrue(FileUtils.saveFile(f, ByteBuffer.wrap(new byte[] {7}), 0, 1));
        assertEquals(1, f.length());
    }

    @Test
    public void zipEntryOutsideTheFolderIsRefused() throws Exception {
        File will = new File(tmp.getRoot(), "evil.will");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(will))) {
            // The entry name climbs one level above the extraction folder. read must throw
            // WILLFormatException with an invalid-entry message instead of writing the file.
            zip.putNextEntry(new ZipEntry("../escape.txt"));
            zip.write(1);
            zip.closeEntry();
        }
        WillDocumentFactory factory = new WillDocumentFactory(1f, tmp.newFolder("work2"));
        try {
            new WILLReader(factory, will).read();
            fail("entry outside the working folder");
        } catch (WILLFormatException expected) {
            assertTrue(expected.getMessage().contains("Invalid zip entry"));
        }
    }

    @Test
    public void lengthUnitsFollowTheAttributeConfiguration() throws Exception {
        Document d = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element e = d.createElement("rect");
        e.setAttribute("x", "4px");
        e.setAttribute("y", "4em");
        // With these arguments, 4px is scaled by the last argument 2 into 8. The same call with 1
        // in place of the second 3 refuses any unit, and em is refused even with 3, 3.
        assertEquals(8f, XMLUtils.getAttributeValue(e, "x", 3, 3, 2f).floatValue, 0.001f);
        try {
            XMLUtils.getAttributeValue(e, "x", 3, 1, 2f);
            fail("unit where only a unitless value is allowed");
        } catch (XMLParseException expected) {
        }
        try {
            XMLUtils.getAttributeValue(e, "y", 3, 3, 2f);
            fail("unsupported unit");
        } catch (XMLParseException expected) {
        }
    }

    @Test
    public void recycledDocumentRefusesUse() throws Exception {
        WillDocument doc = new WillDocumentFactory(1f, tmp.newFolder("work3")).newDocument();
        // After recycle, the document throws WILLException on further use, shown here through
        // createSection.
        doc.recycle();
        try {
            doc.createSection();
            fail("recycled");
        } catch (WILLException expected) {
        }
    }
}
