package com.renreria.ink.willformat;

import com.renreria.ink.willformat.xml.XMLParseException;

import org.w3c.dom.DOMException;

import java.io.OutputStream;
import java.util.ArrayList;

/** A part of a WILL document that holds elements and is written as one SVG part. */
public interface ChildContainer {

    ArrayList<BaseNode> getChildren();

    void serialize(OutputStream stream) throws WILLFormatException, DOMException, XMLParseException;
}
