package com.renreria.ink.willformat;

import android.annotation.SuppressLint;

import com.renreria.ink.willformat.xml.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/** Holds the core properties of a file.
*/
public class CoreProperties {

    /** The categories of content in a file */
    public String category;

    /** The status of document in the lifecycle (draft, final review etc.) */
    public String contentStatus;

    /** The creator of the document */
    public String creator;

    /** The explanation of the content of the document (notes, table of content, abstract, and free text) */
    public String description;

    /** An unambiguous reference to the resource within a given context (URI, ISBN, DOI etc.) */
    public String identifier;

    /** The user who performed the last modification of the document */
    public String lastModifiedBy;

    /** The language of the content of the resource */
    public String language;

    /** The date the object has been created */
    public Date created;

    /** The date the object has been last created or modified */
    public Date modified;

    /** Modified by */
    public String modifiedBy;

    /** The revision number of the resource */
    public String revision;

    /** The topic of the content of the document */
    public String subject;

    /** The name of the document */
    public String title;

    /** The version number */
    public String version;

    /**
     * Every property starts null, so a new instance is empty.
     */
    public CoreProperties() {}

    /** Constructs an instance of this class from file */
    public static CoreProperties createFromFile(File propsFile) throws ParserConfigurationException, SAXException, IOException, WILLFormatException {

        // Values are collected in a builder and the instance is built only after all elements are
        // read.
        CorePropertiesBuilder builder = new CorePropertiesBuilder();

        Document domDoc = XMLUtils.getDOM(propsFile);

        Node rootNode = XMLUtils.getChildNodeByName(domDoc, "coreProperties");

        // The file is rejected if it has no coreProperties element.
        if (rootNode == null) {
            throw new WILLFormatException("CoreProperties element not found.");
        }

        // Set category
        String category = XMLUtils.getTextContentByNodeName(rootNode, "category");
        if (category != null) {
            builder.category(category);
        }

        // Set contentStatus
        String contentStatus = XMLUtils.getTextContentByNodeName(rootNode, "contentStatus");
        if (contentStatus != null) {
            builder.contentStatus(contentStatus);
        }

        // Set created
        String created = XMLUtils.getTextContentByNodeName(rootNode, "dcterms:created");
        if (created != null) {
            // created and modified are handed over as text; the builder turns them into dates.
            builder.created(created);
        }

        // Set creator
        String creator = XMLUtils.getTextContentByNodeName(rootNode, "dc:creator");
        if (creator != null) {
            builder.creator(creator);
        }

        // Set description
        String description = XMLUtils.getTextContentByNodeName(rootNode, "dc:description");
        if (description != null) {
            builder.description(description);
        }

        // Set identifier
        String identifier = XMLUtils.getTextContentByNodeName(rootNode, "dc:identifier");
        if (identifier != null) {
            builder.identifier(identifier);
        }

        // Set language
        String language = XMLUtils.getTextContentByNodeName(rootNode, "dc:language");
        if (language != null) {
            builder.language(language);
        }

        // Set lastModifiedBy
        String lastModifiedBy = XMLUtils.getTextContentByNodeName(rootNode, "lastModifiedBy");
        if (lastModifiedBy != null) {
            builder.lastModifiedBy(lastModifiedBy);
        }

        // Set modified
        String modified = XMLUtils.getTextContentByNodeName(rootNode, "dcterms:modified");
        if (modified != null) {
            builder.modified(modified);
        }

        // Set revision
        String revision = XMLUtils.getTextContentByNodeName(rootNode, "revision");
        if (revision != null) {
            builder.revision(revision);
        }

        // Set subject
        String subject = XMLUtils.getTextContentByNodeName(rootNode, "dc:subject");
        if (subject != null) {
            builder.subject(subject);
        }

        // Set title
        String title = XMLUtils.getTextContentByNodeName(rootNode, "dc:title");
        if (title != null) {
            builder.title(title);
        }

        // Set version
        String version = XMLUtils.getTextContentByNodeName(rootNode, "version");
        if (version != null) {
            builder.version(version);
        }

        return builder.build();
    }

    /** Creates map of all properties <i>except</i> those with null values */
    @SuppressLint("SimpleDateFormat")
    LinkedHashMap<String, String> asMap() {
        // A new formatter is made on every call rather than shared. The 'Z' is literal text; the
        // time fields are written in UTC to match it.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Insertion order is kept, so saveToFile writes created and modified first, then the
        // remaining properties in this order.
        LinkedHashMap<String, String> props = new LinkedHashMap<>();

        if (created != null) {
            props.put("dcterms:created", dateFormat.format(created));
        }

        if (modified != null) {
            props.put("dcterms:modified", dateFormat.format(modified));
        }

        if (category != null) {
            props.put("category", category);
        }
        if (contentStatus != null) {
            props.put("contentStatus", contentStatus);
        }
        if (creator != null) {
            props.put("dc:creator", creator);
        }
        if (description != null) {
            props.put("dc:description", description);
        }
        if (identifier != null) {
            props.put("dc:identifier", identifier);
        }
        if (language != null) {
            props.put("dc:language", language);
        }
        if (lastModifiedBy != null) {
            props.put("lastModifiedBy", lastModifiedBy);
        }

        if (revision != null) {
            props.put("revision", revision);
        }
        if (subject != null) {
            props.put("dc:subject", subject);
        }
        if (title != null) {
            props.put("dc:title", title);
        }
        if (version != null) {
            props.put("version", version);
        }

        return props;
    }

    /** {@inheritDoc} */
    @Override
    protected CoreProperties clone() {
        CoreProperties duplicate = new CoreProperties();
        // Dates are mutable and are copied. The String fields are immutable and are shared.
        duplicate.created = (created != null) ? new Date(created.getTime()) : null;
        duplicate.modified = (modified != null) ? new Date(modified.getTime()) : null;
        duplicate.category = category;
        duplicate.contentStatus = contentStatus;
        duplicate.creator = creator;
        duplicate.description = description;
        duplicate.identifier = identifier;
        duplicate.language = language;
        duplicate.lastModifiedBy = lastModifiedBy;
        duplicate.modifiedBy = modifiedBy;
        duplicate.revision = revision;
        duplicate.subject = subject;
        duplicate.title = title;
        duplicate.version = version;
        return duplicate;
    }

    /** Returns {@code true} if all property fields are empty ({@code null}) */
    public boolean isEmpty() {
        // Builds the whole map just to count it. The result is true only when every property asMap
        // covers is null.
        return asMap().size() == 0;
    }

    /**
     * Saves the object to a specified XML file.
     * @throws ParserConfigurationException
     * @throws TransformerFactoryConfigurationError
     * @throws TransformerException
     * @throws IOException
     */
    public void saveToFile(File outputPropsFile) throws ParserConfigurationException, TransformerFactoryConfigurationError, TransformerException, IOException {

        // Create the document model
        Document propsDomTree = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // The root element is appended before any namespace attributes or children are added.
        Element rootNode = propsDomTree.createElement("coreProperties");

        propsDomTree.appendChild(rootNode);

        // Namespaces
        XMLUtils.setAttributeValue(propsDomTree, rootNode, "xmlns", "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
        XMLUtils.setAttributeValue(propsDomTree, rootNode, "xmlns:dc", "http://purl.org/dc/elements/1.1/");
        XMLUtils.setAttributeValue(propsDomTree, rootNode, "xmlns:dcterms", "http://purl.org/dc/terms/");
        XMLUtils.setAttributeValue(propsDomTree, rootNode, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");

        // Core properties fields
        LinkedHashMap<String, String> map = asMap();
        // Only non-null properties reach this loop, so null fields produce no empty elements.
        for (String key : map.keySet()) {
            String value = map.get(key);
            Element element = propsDomTree.createElement(key);
            element.setTextContent(value);

            // Only the two date elements carry an xsi:type marking their W3CDTF date format.
            if (key.equals("dcterms:created") || key.equals("dcterms:modified")) {
                XMLUtils.setAttributeValue(propsDomTree, element, "xsi:type", "dcterms:W3CDTF");
            }

            rootNode.appendChild(element);
        }

        // Serialize DOM model to a file
        XMLUtils.serializeNode(outputPropsFile, propsDomTree);
    }
}
