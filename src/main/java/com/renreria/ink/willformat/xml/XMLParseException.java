package com.renreria.ink.willformat.xml;

/** An attribute or element of a WILL part could not be read. */
public class XMLParseException extends Exception {

    public XMLParseException(String message) {
        super(message);
    }
}
