/*
 * Packs a WillDocument into a zip file at willFile. write resets the document's counters and fills
 * the document's zip root folder with files: property parts, section SVGs with their media copies
 * and .rels files, the root .rels, and the content types. It then zips that folder recursively and
 * deletes it. Relationships are built in memory as a two-level tree: the root holds property,
 * section and paints entries, and each section entry holds its media entries. createRelsXML turns
 * one level of that tree into a Relationships XML file. Every checked failure comes out of write
 * as a WILLFormatException.
 */
package com.renreria.ink.willformat;

import com.renreria.ink.utils.Logger;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WILLWriter
{
    private static final Logger logger = new Logger(WILLWriter.class);

    /**
     * Destination zip file; write creates or overwrites it.
     */
    private File willFile;

    public WILLWriter(File willFile)
    {
        this.willFile = willFile;
    }

    /**
     * Adds the content of a folder to a zip stream, recursing into sub folders.
     */
    private void createArchive(ZipOutputStream output, File input, final String pathInArchive) throws IOException
    {
        // input must be a directory, because listFiles returns null for a plain file.
        File[] listFiles = input.listFiles();

        // The buffer is shared by every file at this level, and each recursive call allocates its
        // own.
        byte[] buf = new byte[16384];

        for (int i = 0; i < listFiles.length; i++)
        {
            // Top-level files keep their bare name, and nested ones are joined with
            // "/". For example, "[Content_Types].xml" stays as is, while a file "a.svg"
            // in "sections" becomes "sections/a.svg".
            String myPathInArchive = pathInArchive + (pathInArchive.equals("") ? "" : "/") + listFiles[i].getName();

            // if it's a folder we call this method recursively
            if (!listFiles[i].isDirectory())
            {
                int count, sourceSize = 0;
                FileInputStream in = new FileInputStream(listFiles[i]);

                ZipEntry ze = new ZipEntry(myPathInArchive);

                // The declared size must match the bytes written before closeEntry, or the zip
                // stream rejects the entry.
                ze.setSize(listFiles[i].length());

                // write into zip output stream
                output.putNextEntry(ze);
                // read returns -1 at end of file, which ends the loop.
                while ((count = in.read(buf)) > 0)
                {
                    output.write(buf, 0, count);
                    sourceSize += count;
                }

                output.closeEntry();
                in.close();
            }
            else
            {
                // Sub folders add no entry of their own; only their files appear, under the joined
                // path.
                createArchive(output, listFiles[i], myPathInArchive);
            }

        }
    }

    /**
     * Adds a paints entry to the root relationships and stages the paints file, but only when the
     * document reports brushes.
     */
    private void createBrushesRelationship(WillDocument doc, Relationship root) throws WILLFormatException, IOException
    {
        if (doc.hasBrushes())
        {
            // The id comes from the same counter as media images, so after two images in the
            // sections this entry is "image2".
            root.addRelationship(
                    new Relationship(
                            "image" + doc.imageIndex++,
                            Format.PAINTS_FILEPATH,
                            "http://schemas.willfileformat.org/2015/relationships/style/paints"
                    )
            );

            File jsonFile = FileUtils.createFile(doc.getZipRootFolder().getCanonicalPath() + Format.PAINTS_FILEPATH);
            // A file already staged at this path is kept and not overwritten.
            if (!jsonFile.exists())
                FileUtils.copy(doc.paintsFile, jsonFile);
        }
    }

    private void createContentTypes(WillDocument doc) throws TransformerFactoryConfigurationError, ParserConfigurationException, TransformerException, IOException
    {
        // Written at the top of the zip root, so createArchive stores it under its bare name.
        File file = new File(doc.getZipRootFolder().getCanonicalPath() + File.separator + "[Content_Types].xml");

        ContentTypes2.write(file);
    }

    /**
     * Skipped when properties are null or empty. Otherwise the relationship joins the root list,
     * which only reaches disk if this runs before createSections writes the root .rels.
     */
    private void createCoreProperties(WillDocument doc, Relationship root) throws ParserConfigurationException, IOException, TransformerFactoryConfigurationError, TransformerException
    {
        if (doc.getCoreProperties() != null && !doc.getCoreProperties().isEmpty()) {
            File file = FileUtils.createFile(doc.getZipRootFolder().getCanonicalPath() + Format.CORE_PROPERTIES_FILEPATH);

            doc.getCoreProperties().saveToFile(file);

            root.addRelationship(
                    new Relationship(
                            "core-properties",
                            Format.CORE_PROPERTIES_FILEPATH,
                            "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties"
                    )
            );
        }
    }

    /**
     * Nodes without a data source are skipped. Otherwise the node gets the next "imageN" id,
     * stored on the node, and its file is copied into sections/media.
     */
    private void createDataRelationship(WillDocument doc, Relationship relations, BaseNode node, String relationType) throws WILLFormatException, IOException
    {
        if (node.getDataSource() != null)
        {
            WillDocument.DataSource dataSource = node.getDataSource();
            node.setRelId("image" + doc.imageIndex++);

            // The target uses only the file name, so two sources with the same name share one
            // target path.
            relations.addRelationship(
                    new Relationship(
                            node.getRelId(),
                            "/sections/media/" + dataSource.file.getName(),
                            relationType
                    )
            );

            File srcFile = dataSource.file;
            File dest = FileUtils.createFile(doc.getZipRootFolder().getCanonicalPath() + File.separator + "sections/media" + File.separator + dataSource.file.getName());

            // When a same-named file is already staged, the first copy wins.
            if (!dest.exists())
                FileUtils.copy(srcFile, dest);

        }
    }

    /**
     * Same rules as createCoreProperties, for extended properties.
     */
    private void createExtendedProperties(WillDocument doc, Relationship root) throws ParserConfigurationException, IOException, TransformerFactoryConfigurationError, TransformerException
    {
        if (doc.getExtendedProperties() != null && !doc.getExtendedProperties().isEmpty()) {
            File file = FileUtils.createFile(doc.getZipRootFolder().getCanonicalPath() + Format.EXTENDED_PROPERTIES_FILEPATH);

            doc.getExtendedProperties().saveToFile(file);

            root.addRelationship(
                    new Relationship(
                            "extended-properties",
                            Format.EXTENDED_PROPERTIES_FILEPATH,
                            "http://schemas.willfileformat.org/2015/relationships/extended-properties"
                    )
            );
        }
    }

    /**
     * Writes only the direct children of relationship, one Relationship element each. An entry
     * with no children produces a bare Relationships element.
     */
    private void createRelsXML(Relationship relationship, File file) throws TransformerFactoryConfigurationError, ParserConfigurationException, TransformerException, IOException
    {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("Relationships");
        doc.appendChild(root);

        XMLUtils.setAttributeValue(doc, root, "xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");

        for(Relationship child : relationship.getRelationships()) {
            Element element = doc.createElement("Relationship");
            XMLUtils.setAttributeValue(doc, element, "Id", child.id);
            XMLUtils.setAttributeValue(doc, element, "Type", child.type);
            XMLUtils.setAttributeValue(doc, element, "Target", child.target);
            root.appendChild(element);
        }

        XMLUtils.serializeNode(file, doc);
    }

    /**
     * Registers every section, with its data nodes and view ids, in the tree. It then writes the
     * root .rels and, for each section, its SVG and its own .rels file.
     */
    private void createSections(WillDocument doc, Relationship root) throws WILLFormatException, IOException, TransformerFactoryConfigurationError, ParserConfigurationException, TransformerException, org.w3c.dom.DOMException, XMLParseException
    {
        for (Section section : doc.getSections())
        {
            // Ids follow the order of getSections, so the first section is "section0", stored at
            // "/sections/section0.svg".
            String id = "section" + doc.sectionIndex++;

            Relationship relations = new Relationship(
                    id,
                    "/sections/" + id + ".svg",
                    "http://schemas.willfileformat.org/2015/relationships/section"
            );
            // Kept so the second loop below can tell section entries from property and paints
            // entries and serialize them.
            relations.setSection(section);
            
            root.addRelationship(relations);

            // Media ids are numbered across all sections in this order: selected descendants, then
            // the background image.
            for (BaseNode node : section.findChildrenRecursivly(1))
                createDataRelationship(doc, relations, node, "http://schemas.willfileformat.org/2015/relationships/section/image");

            for (BaseNode node : section.findChildrenRecursivly(6))
                createDataRelationship(doc, relations, node, "http://schemas.willfileformat.org/2015/relationships/section/paths");

            if (section.hasBackground())
                createDataRelationship(doc, relations, section.backgroundImage, "http://schemas.willfileformat.org/2015/relationships/section/image");

            // Every child returned here is cast to View, so the lookup must only yield views.
            for (BaseNode node : section.findChildren(8))
            {
                View view = (View) node;
                if (view.isBookmarked()) {
                    // Bookmark ids run across all sections, for example "bookmark0" in the first
                    // section and "bookmark1" in the next.
                    view.id = "bookmark" + doc.bookmarkIndex++;
                }
                // Targets that already have an id keep it, and only unnamed ones get the next
                // "groupN".
                if (view.getViewTarget() != null && view.getViewTarget().getId() == null) {
                    view.getViewTarget().id("group" + doc.groupIndex++);
                }
            }
        }

        // Runs after all sections, so the paints id follows every media id.
        createBrushesRelationship(doc, root);

        //write relationships
        createRelsXML(root, new File(doc.getZipRootFolder().getCanonicalPath() + Format.ROOT_RELS_FILE));

        //write sections
        for (Relationship relationship : root.getRelationships())
        {
            // Property and paints entries have no section and need no SVG.
            if (relationship.section == null)
                continue;

            File file = FileUtils.createFile(doc.getZipRootFolder().getCanonicalPath() + relationship.target);
            FileOutputStream fos = new FileOutputStream(file);

            try {
                relationship.section.serialize(fos);
            } finally {
                // The stream is closed even if serialize throws.
                fos.close();
            }

            // For "/sections/section0.svg" this gives sections/_rels/section0.svg.rels next to the
            // SVG.
            createRelsXML(relationship, FileUtils.createFile(file.getParentFile().getCanonicalPath() + File.separator + "_rels" + File.separator + file.getName() + ".rels"));
        }
    }

    /**
     * Every id derives from the document's counters, which are reset first, so writing the same
     * document twice yields the same ids. Step order matters: properties must be added to root
     * before createSections writes the root .rels, and the archive is built only after all files
     * are staged.
     */
    public void write(WillDocument doc) throws WILLFormatException {
        Relationship root = new Relationship();
        doc.resetIndices();

        try
        {
            // getZipRootFolder also creates this _rels folder on first use.
            FileUtils.createSubFolder(doc.getZipRootFolder(), "_rels");

            createCoreProperties(doc, root);

            createExtendedProperties(doc, root);

            createSections(doc, root);

            createContentTypes(doc);

            //Zip everything up
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(this.willFile));
            out.setMethod(ZipOutputStream.DEFLATED);

            createArchive(out, doc.getZipRootFolder(), "");

            out.finish();
            out.close();

            // The staging folder is removed only after the zip is finished. On an exception it
            // stays in place.
            FileUtils.deleteRecursive(doc.getZipRootFolder());
        }

        catch (IOException e){ throw new WILLFormatException(e); }
        catch (ParserConfigurationException e){ throw new WILLFormatException(e); }
        catch (TransformerFactoryConfigurationError e){ throw new WILLFormatException(e); }
        catch (TransformerException e){ throw new WILLFormatException(e); }
        catch (org.w3c.dom.DOMException e){ throw new WILLFormatException(e); }
        catch (XMLParseException e){ throw new WILLFormatException(e); }
    }
}
