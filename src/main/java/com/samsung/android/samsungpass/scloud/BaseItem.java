/*
 * Holds one record as a ContentValues map and gives typed access to it that tolerates a missing
 * map. Subclasses fill mValues. addToContentValue copies one JSON field into a map under a type
 * code, and the static Base64 helpers convert blob columns to and from JSON text.
 */
package com.samsung.android.samsungpass.scloud;

import android.content.ContentValues;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseItem {
    static final int TYPE_INT = 1;
    static final int TYPE_LONG = 2;
    static final int TYPE_STRING = 3;
    static final int TYPE_BLOB = 4;

    /**
     * Set by subclass constructors. While it is null, each getter returns a default (0, 0L, an
     * empty string or an empty array) instead of reading the map.
     */
    ContentValues mValues;

    /**
     * Does nothing when the map or JSON is null, when the key is absent, or when the type code is
     * unknown. A present value that can't be converted raises JSONException. TYPE_BLOB values are
     * Base64 text decoded to bytes.
     */
    static void addToContentValue(ContentValues values, JSONObject json, String key, int type) throws JSONException {
        if (values == null || json == null || !json.has(key)) {
            return;
        }

        switch (type) {
            case TYPE_INT:
                values.put(key, json.getInt(key));
                break;
            case TYPE_LONG:
                values.put(key, json.getLong(key));
                break;
            case TYPE_STRING:
                values.put(key, json.getString(key));
                break;
            case TYPE_BLOB:
                values.put(key, fromBase64String(json.getString(key)));
                break;
        }
    }

    public final ContentValues toContentValues() {
        return mValues;
    }

    public final Integer getAsInteger(String key) {
        return (mValues != null) ? mValues.getAsInteger(key) : 0;
    }

    public final Long getAsLong(String key) {
        return (mValues != null) ? mValues.getAsLong(key) : 0L;
    }

    public final String getAsString(String key) {
        return (mValues != null) ? mValues.getAsString(key) : "";
    }

    public final byte[] getAsBytes(String key) {
        return (mValues != null) ? mValues.getAsByteArray(key) : new byte[0];
    }

    public static String toByte64String(byte[] blob) {
        // A null or empty array becomes null rather than an empty string. fromBase64String turns
        // null or empty text back into a zero-length array.
        return ((blob == null) || (blob.length == 0)) ? null : Base64.encodeToString(blob, Base64.NO_WRAP);
    }

    public static byte[] fromBase64String(String base64) {
        return ((base64 == null) || (base64.length() == 0)) ? new byte[0] : Base64.decode(base64, Base64.DEFAULT);
    }
}
