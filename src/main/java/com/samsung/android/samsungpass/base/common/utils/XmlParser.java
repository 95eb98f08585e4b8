/*
 * Reads and writes small flat XML messages. getItem parses a string or bytes into a DOM and
 * returns the text of a named child under a matching element. makeXmlStr serializes a map as child
 * elements under a single root. Both return null instead of throwing when encoding, parsing or
 * serialization fails, so callers must handle null.
 */
package com.samsung.android.samsungpass.base.common.utils;

import com.samsung.android.samsungpass.base.common.logging.CommonLog;
import com.samsung.android.samsungpass.base.common.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlParser {
    private static final String TAG = XmlParser.class.getSimpleName();

    /**
     * Encodes the string as UTF-8 and delegates to the byte overload.
     */
    public static String getItem(String xmlStr, String tag, String item) {
        try {
            return getItem(xmlStr.getBytes("UTF-8"), tag, item);
        } catch (UnsupportedEncodingException e) {
            Log.getStackTraceString(e);
            return null;
        }
    }

    public static String getItem(byte[] responseContent, String tag, String item) {
        Document doc = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Refuse DOCTYPE declarations so external entities are never resolved
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // Used when the parser does not support that feature: entity references are then left
            // unexpanded instead.
            factory.setExpandEntityReferences(false);
        }
        try {
            doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(responseContent));
        } catch (IOException | ParserConfigurationException | SAXException e) {
            // A parse failure leaves doc null, and the check below turns that into a logged error
            // and a null result.
            Log.getStackTraceString(e);
        }
        if (doc == null) {
            CommonLog.e(TAG, "getItem - [fail] doc is null");
            return null;
        }
        // Matching elements are visited in document order, and only their direct children are
        // checked. With <a><b>x</b></a>, tag "a" and item "b" give "x", but a b nested one level
        // deeper is not found. The first match wins.
        NodeList nodeList = doc.getElementsByTagName(tag);
        int len = nodeList.getLength();
        for (int i = 0; i < len; i++) {
            for (Node node = nodeList.item(i).getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node.getNodeName().equals(item)) {
                    return node.getTextContent();
                }
            }
        }
        return null;
    }

    /**
     * Builds one root element named tag with one child element per map entry, in the map's
     * iteration order. It returns the result indented and without an XML declaration. Keys must be
     * valid XML element names, because createElement rejects any other name with a DOMException,
     * which this catch does not handle.
     */
    public static String makeXmlStr(String tag, Map<String, String> map) {
        Transformer tf;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Node enrollmentNode = doc.createElement(tag);
            doc.appendChild(enrollmentNode);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                Node data = doc.createElement(entry.getKey());
                data.setTextContent(entry.getValue());
                enrollmentNode.appendChild(data);
            }
            tf = TransformerFactory.newInstance().newTransformer();
            tf.setOutputProperty("omit-xml-declaration", "yes");
            tf.setOutputProperty("indent", "yes");
            StringWriter writer = new StringWriter();
            tf.transform(new DOMSource(doc), new StreamResult(writer));
            return writer.toString();
        } catch (ParserConfigurationException | TransformerException e) {
            Log.getStackTraceString(e);
            return null;
        }
    }
}
