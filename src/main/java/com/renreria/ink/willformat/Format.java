package com.renreria.ink.willformat;

/** Fixed part paths of a WILL package, from its root. */
public final class Format {

    public static final String ROOT_RELS_FILE = "/_rels/.rels";
    public static final String CORE_PROPERTIES_FILEPATH = "/props/core.xml";
    public static final String EXTENDED_PROPERTIES_FILEPATH = "/props/app.xml";
    public static final String PAINTS_FILEPATH = "/style/paints.protobuf";

    private Format() {
    }
}
