/*
 * Reads and writes an OPC-style [Content_Types].xml. parse loads the DOM through XMLUtils and
 * fills two insertion-ordered maps: extension to type from the Default elements, and part name to
 * type from the Override elements. write is static and builds a new document from the ContentType
 * enum, not from these maps. The maps are package-private, so code in this package can read them
 * after parse.
 */
package com.renreria.ink.willformat;

import com.renreria.ink.willformat.xml.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The package's "[Content_Types].xml": a content type per file extension (Default) and per fixed
 * part (Override).
 */
public class ContentTypes2 {

    static final String NS = "http://schemas.openxmlformats.org/package/2006/content-types";
    static final String RELS = "application/vnd.openxmlformats-package.relationships+xml";

    /**
     * Keyed by Extension. If an extension is repeated, the last ContentType read wins, and the
     * entry stays at the position where that key was first put.
     */
    final LinkedHashMap<String, String> defaults = new LinkedHashMap<String, String>();
    final LinkedHashMap<String, String> overrides = new LinkedHashMap<String, String>();

    public static ContentTypes2 parse(File file) throws ParserConfigurationException, SAXException, IOException,
            WILLFormatException {
        // A missing file is reported as a WILLFormatException before any parsing starts.
        if (!file.exists()) {
            throw new WILLFormatException("[Content_Types].xml not found.");
        }
        ContentTypes2 ct = new ContentTypes2();
        Document d = XMLUtils.getDOM(file);
        // getElementsByTagName matches by tag name at any depth and in document order, so the maps
        // keep the order of the file.
        NodeList list = d.getElementsByTagName("Default");
        for (int i = 0; i < list.getLength(); i++) {
            Node n = list.item(i);
            ct.defaults.put(XMLUtils.getAttributeAsString(n, "Extension"), XMLUtils.getAttributeAsString(n, "ContentType"));
        }
        list = d.getElementsByTagName("Override");
        for (int i = 0; i < list.getLength(); i++) {
            Node n = list.item(i);
            ct.overrides.put(XMLUtils.getAttributeAsString(n, "PartName"), XMLUtils.getAttributeAsString(n, "ContentType"));
        }
        return ct;
    }

    /** Writes the types of every ContentType and of the relationship parts. */
    public static void write(File file) throws ParserConfigurationException, TransformerFactoryConfigurationError,
            TransformerException, IOException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("Types");
        doc.appendChild(root);
        XMLUtils.setAttributeValue(doc, root, "xmlns", NS);
        // The rels Default is always written first, ahead of every entry that comes from
        // ContentType.
        Element rels = doc.createElement("Default");
        XMLUtils.setAttributeValue(doc, rels, "Extension", "rels");
        XMLUtils.setAttributeValue(doc, rels, "ContentType", RELS);
        root.appendChild(rels);
        for (ContentType type : ContentType.values()) {
            // A type with extensions gives one Default per extension. For example, a type listing
            // two extensions gives two Default elements with the same ContentType. A type whose
            // extensions are null gives one Override for its fixed part name instead.
            if (type.getExtensions() != null) {
                for (String ext : type.getExtensions()) {
                    Element e = doc.createElement("Default");
                    XMLUtils.setAttributeValue(doc, e, "Extension", ext);
                    XMLUtils.setAttributeValue(doc, e, "ContentType", type.getContentType());
                    root.appendChild(e);
                }
            } else {
                Element e = doc.createElement("Override");
                XMLUtils.setAttributeValue(doc, e, "PartName", type.getFilenameOverride());
                XMLUtils.setAttributeValue(doc, e, "ContentType", type.getContentType());
                root.appendChild(e);
            }
        }
        XMLUtils.serializeNode(file, doc);
    }
}
