package com.renreria.ink.willformat.aspects;

import com.renreria.ink.willformat.xml.XMLParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A group of attributes that several WILL elements share. */
public interface ElementAspect {

    /** An aspect that reads its attributes from an element and writes them to one. */
    interface Serializable {

        void parseAttributes(Node node, float docScaleFactor) throws XMLParseException;

        void setAttributes(Document document, Element element, float docScaleFactor) throws XMLParseException;
    }
}
