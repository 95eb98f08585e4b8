/*
 * fromXml moves to the root element, readElement turns it recursively into a JSON tree, and the
 * wrapped Gson maps that tree onto the target class. The only state kept is the Gson instance, so
 * one GsonXml can serve many calls.
 */
package com.samsung.android.sdk.ssf.account.io.gsonxml;

import android.util.Xml;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads an XML document into objects with Gson's field mapping: each element becomes a field
 * named after it (attributes too), text-only elements become values, and repeated elements of the
 * same name become a list.
 */
public class GsonXml {
    private final Gson mGson;

    /**
     * The constructor is package-private, so instances come from code in this package.
     */
    GsonXml(Gson gson) {
        mGson = gson;
    }

    /** Malformed XML is reported as Gson reports malformed JSON, with a JsonSyntaxException. */
    public <T> T fromXml(String xml, Class<T> clazz) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Prolog events before the root are skipped; input that holds no element at all
            // returns null.
            while (parser.next() != XmlPullParser.START_TAG) {
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    return null;
                }
            }
            return mGson.fromJson(readElement(parser), clazz);
        } catch (XmlPullParserException | IOException e) {
            throw new JsonSyntaxException(e);
        }
    }

    private static JsonElement readElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        JsonObject object = new JsonObject();
        // Attributes are added first, so a child element with the same name as an attribute is
        // merged with it into a list, e.g. id="1" plus <id>2</id> gives id ["1","2"].
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            object.addProperty(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        // The loop stops at this element's own END_TAG, because each nested element consumes its
        // end tag inside its recursive call.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (parser.getEventType() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                JsonElement child = readElement(parser);
                JsonElement existing = object.get(name);
                if (existing == null) {
                    object.add(name, child);
                } else if (existing.isJsonArray()) {
                    existing.getAsJsonArray().add(child);
                } else {
                    JsonArray list = new JsonArray();
                    list.add(existing);
                    list.add(child);
                    object.add(name, list);
                }
            }
        }
        // An element with no attributes and no children becomes its trimmed text, e.g. <b> x </b>
        // gives "x" and <b/> gives "". Text next to attributes or children is dropped.
        if (object.size() == 0) {
            return new JsonPrimitive(text.toString().trim());
        }
        return object;
    }
}
