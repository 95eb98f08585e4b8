package com.samsung.android.sdk.ssf.account.io.gsonxml;

import com.google.gson.GsonBuilder;

/**
 * Makes the XML reader the XML requests use.
 */
public class GsonXmlParser {

    /** lenient: unknown or malformed values are read as leniently as Gson allows. */
    public static GsonXml createGson(boolean lenient) {
        GsonBuilder builder = new GsonBuilder();
        if (lenient) {
            builder.setLenient();
        }
        return new GsonXml(builder.create());
    }
}
