/*
 * Converts web sign-in records between three forms: JSON objects exchanged during sync, a
 * ContentValues set keyed by the same names, and a second ContentValues set for the local table.
 * Incoming JSON goes through getSCloudContentValues(), which pulls each known field with
 * addToContentValue() by its declared type. It then goes through getEasySignInContentValues(),
 * which drops table_type and record_id. Outgoing data goes the other way through
 * getServerObject(), which reads the first cursor row into JSON. Byte fields travel as Base64 text
 * in JSON and as byte arrays in ContentValues, and only the table type "easysignin" is handled in
 * either direction.
 */
package com.samsung.android.samsungpass.websignin.scloud;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Base64;

import com.samsung.android.samsungpass.common.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncDataConverter {
    private static final String TAG = "SyncDataConverter";
    /**
     * Type codes tell addToContentValue() which JSONObject getter to use; TYPE_BLOB means a Base64
     * string that is decoded to bytes.
     */
    private static final int TYPE_INT = 1;
    private static final int TYPE_LONG = 2;
    private static final int TYPE_STRING = 3;
    private static final int TYPE_BLOB = 4;

    /**
     * Returns null when table_type is missing, when its value is not "easysignin", when a field
     * can't be read as its declared type, or when a Base64 field fails to decode. The catch
     * discards any partly filled set, so only a complete conversion is returned.
     */
    public static ContentValues getSCloudContentValues(JSONObject jsonObject) {
        ContentValues contentValues = null;
        try {
            // getString throws JSONException when table_type is absent, which leads to the catch
            // and a null result.
            String tableType = jsonObject.getString("table_type");
            switch (tableType) {
                case "easysignin":
                    // The set is created only in this branch, so any other table type leaves the
                    // result null.
                    contentValues = new ContentValues();
                    addToContentValue(contentValues, jsonObject, "table_type", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "record_id", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "origin_url", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "action_url", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "username_element", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "username_value", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "password_element", TYPE_STRING);
                    // Blob fields are Base64-decoded here; an empty string becomes a zero-length
                    // byte array, not null.
                    addToContentValue(contentValues, jsonObject, "password_value", TYPE_BLOB);
                    addToContentValue(contentValues, jsonObject, "host_url", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "ssl_valid", TYPE_INT);
                    addToContentValue(contentValues, jsonObject, "preferred", TYPE_INT);
                    addToContentValue(contentValues, jsonObject, "blacklisted_by_user", TYPE_INT);
                    addToContentValue(contentValues, jsonObject, "use_additional_auth", TYPE_INT);
                    addToContentValue(contentValues, jsonObject, "created_time", TYPE_LONG);
                    // modified_time is the column that SCloudSyncImpl reports through
                    // getModifiedTimeName().
                    addToContentValue(contentValues, jsonObject, "modified_time", TYPE_LONG);
                    addToContentValue(contentValues, jsonObject, "title", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "favicon", TYPE_BLOB);
                    addToContentValue(contentValues, jsonObject, "source_type", TYPE_INT);
                    addToContentValue(contentValues, jsonObject, "app_name", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "package_name", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "package_signature", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "reserved_1", TYPE_LONG);
                    addToContentValue(contentValues, jsonObject, "reserved_2", TYPE_LONG);
                    addToContentValue(contentValues, jsonObject, "reserved_3", TYPE_LONG);
                    addToContentValue(contentValues, jsonObject, "reserved_4", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "reserved_5", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "reserved_6", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "reserved_7", TYPE_BLOB);
                    addToContentValue(contentValues, jsonObject, "reserved_8", TYPE_BLOB);

                    break;
                default:
                    Logger2.d(TAG, "unsupported table type");
                    break;
            }
        } catch (JSONException | IllegalArgumentException e) {
            Logger2.d(TAG, "getSCloudContentValues", e);
            contentValues = null;
        }

        return contentValues;
    }

    /**
     * Copies one field only when its key exists in the JSON, so absent fields are left out of the
     * set instead of being stored as null. A value that can't be coerced, such as text in an int
     * field, throws JSONException to the caller, and a type code outside the four constants adds
     * nothing.
     */
    public static void addToContentValue(ContentValues contentValues, JSONObject object, String key, int type)
            throws JSONException {
        if (contentValues != null && object != null && object.has(key)) {
            switch (type) {
                case TYPE_STRING:
                    contentValues.put(key, object.getString(key));
                    break;
                case TYPE_INT:
                    contentValues.put(key, object.getInt(key));
                    break;
                case TYPE_LONG:
                    contentValues.put(key, object.getLong(key));
                    break;
                case TYPE_BLOB:
                    contentValues.put(key, fromBase64String(object.getString(key)));
                    break;
            }
        }
    }

    /**
     * Copies every column except table_type and record_id. Keys missing from the input are written
     * as null values, so the result always carries the same 27 keys. The input must not be null,
     * and the callers shown pass only a non-null result of getSCloudContentValues().
     */
    public static ContentValues getEasySignInContentValues(ContentValues SCloudContentValues) {
        ContentValues easySignInContentValue = new ContentValues();

        easySignInContentValue.put("origin_url", SCloudContentValues.getAsString("origin_url"));
        easySignInContentValue.put("action_url", SCloudContentValues.getAsString("action_url"));
        easySignInContentValue.put("username_element", SCloudContentValues.getAsString("username_element"));
        easySignInContentValue.put("username_value", SCloudContentValues.getAsString("username_value"));
        easySignInContentValue.put("password_element", SCloudContentValues.getAsString("password_element"));
        easySignInContentValue.put("password_value", SCloudContentValues.getAsByteArray("password_value"));
        easySignInContentValue.put("host_url", SCloudContentValues.getAsString("host_url"));
        easySignInContentValue.put("ssl_valid", SCloudContentValues.getAsInteger("ssl_valid"));
        easySignInContentValue.put("preferred", SCloudContentValues.getAsInteger("preferred"));
        easySignInContentValue.put("blacklisted_by_user", SCloudContentValues.getAsInteger("blacklisted_by_user"));
        easySignInContentValue.put("use_additional_auth", SCloudContentValues.getAsInteger("use_additional_auth"));
        easySignInContentValue.put("created_time", SCloudContentValues.getAsLong("created_time"));
        easySignInContentValue.put("modified_time", SCloudContentValues.getAsLong("modified_time"));
        easySignInContentValue.put("title", SCloudContentValues.getAsString("title"));
        easySignInContentValue.put("favicon", SCloudContentValues.getAsByteArray("favicon"));
        easySignInContentValue.put("source_type", SCloudContentValues.getAsInteger("source_type"));
        easySignInContentValue.put("app_name", SCloudContentValues.getAsString("app_name"));
        easySignInContentValue.put("package_name", SCloudContentValues.getAsString("package_name"));
        easySignInContentValue.put("package_signature", SCloudContentValues.getAsString("package_signature"));
        easySignInContentValue.put("reserved_1", SCloudContentValues.getAsLong("reserved_1"));
        easySignInContentValue.put("reserved_2", SCloudContentValues.getAsLong("reserved_2"));
        easySignInContentValue.put("reserved_3", SCloudContentValues.getAsLong("reserved_3"));
        easySignInContentValue.put("reserved_4", SCloudContentValues.getAsString("reserved_4"));
        easySignInContentValue.put("reserved_5", SCloudContentValues.getAsString("reserved_5"));
        easySignInContentValue.put("reserved_6", SCloudContentValues.getAsString("reserved_6"));
        easySignInContentValue.put("reserved_7", SCloudContentValues.getAsByteArray("reserved_7"));
        easySignInContentValue.put("reserved_8", SCloudContentValues.getAsByteArray("reserved_8"));

        return easySignInContentValue;
    }

    /**
     * Reads only the first row and closes the cursor on every path. Returns null for a null or
     * empty cursor, for a table_type other than "easysignin", and on a JSONException. record_id
     * and _id are not written into the JSON.
     */
    public static JSONObject getServerObject(Cursor cursor) {
        JSONObject jsonObject = null;
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return jsonObject;
        }
        cursor.moveToFirst();
        // getColumnIndex returns -1 for an absent column, so the cursor must include table_type
        // and each column read below.
        String tableType = cursor.getString(cursor.getColumnIndex("table_type"));
        if ("easysignin".equals(tableType)) {
            Logger2.d(TAG,
                      "getServerObject localId: " + cursor.getInt(cursor.getColumnIndex("_id")));
            jsonObject = new JSONObject();
            try {
                // table_type keeps its value, so a record read back through
                // getSCloudContentValues() passes that method's type check.
                jsonObject.put("table_type", tableType);
                jsonObject.put("origin_url", cursor.getString(cursor.getColumnIndex("origin_url")));
                jsonObject.put("action_url", cursor.getString(cursor.getColumnIndex("action_url")));
                jsonObject.put("username_element", cursor.getString(cursor.getColumnIndex("username_element")));
                jsonObject.put("username_value", cursor.getString(cursor.getColumnIndex("username_value")));
                jsonObject.put("password_element", cursor.getString(cursor.getColumnIndex("password_element")));
                // A null or empty blob gives a null string, and JSONObject.put with a null value
                // removes the key, so such a field is absent from the JSON. Traced back in,
                // addToContentValue() skips the missing key and getEasySignInContentValues() then
                // stores null for it.
                jsonObject.put("password_value", toByte64String(
                        cursor.getBlob(cursor.getColumnIndex("password_value"))));
                jsonObject.put("host_url", cursor.getString(cursor.getColumnIndex("host_url")));
                jsonObject.put("ssl_valid", cursor.getInt(cursor.getColumnIndex("ssl_valid")));
                jsonObject.put("preferred", cursor.getInt(cursor.getColumnIndex("preferred")));
                jsonObject.put("blacklisted_by_user", cursor.getInt(cursor.getColumnIndex("blacklisted_by_user")));
                jsonObject.put("use_additional_auth", cursor.getInt(cursor.getColumnIndex("use_additional_auth")));
                jsonObject.put("created_time", cursor.getLong(cursor.getColumnIndex("created_time")));
                jsonObject.put("modified_time", cursor.getLong(cursor.getColumnIndex("modified_time")));
                jsonObject.put("title", cursor.getString(cursor.getColumnIndex("title")));
                jsonObject.put("favicon", toByte64String(
                        cursor.getBlob(cursor.getColumnIndex("favicon"))));
                jsonObject.put("source_type", cursor.getInt(cursor.getColumnIndex("source_type")));
                jsonObject.put("app_name", cursor.getString(cursor.getColumnIndex("app_name")));
                jsonObject.put("package_name", cursor.getString(cursor.getColumnIndex("package_name")));
                jsonObject.put("package_signature", cursor.getString(cursor.getColumnIndex("package_signature")));
                jsonObject.put("reserved_1", cursor.getLong(cursor.getColumnIndex("reserved_1")));
                jsonObject.put("reserved_2", cursor.getLong(cursor.getColumnIndex("reserved_2")));
                jsonObject.put("reserved_3", cursor.getLong(cursor.getColumnIndex("reserved_3")));
                jsonObject.put("reserved_4", cursor.getString(cursor.getColumnIndex("reserved_4")));
                jsonObject.put("reserved_5", cursor.getString(cursor.getColumnIndex("reserved_5")));
                jsonObject.put("reserved_6", cursor.getString(cursor.getColumnIndex("reserved_6")));
                jsonObject.put("reserved_7", toByte64String(
                        cursor.getBlob(cursor.getColumnIndex("reserved_7"))));
                jsonObject.put("reserved_8", toByte64String(
                        cursor.getBlob(cursor.getColumnIndex("reserved_8"))));
            } catch (JSONException e) {
                Logger2.d(TAG,
                          "getServerObject JSONException", e);
                return null;
            } finally {
                // Runs after both the normal path and the early return in the catch.
                cursor.close();
            }
        } else {
            cursor.close();
        }
        return jsonObject;
    }

    /**
     * NO_WRAP keeps the output on one line with no trailing newline; null or zero-length input
     * gives null rather than an empty string.
     */
    private static String toByte64String(byte[] bytes) {
        String result = null;
        if (bytes != null && bytes.length != 0) {
            result = Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
        return result;
    }

    /**
     * DEFAULT decoding accepts the output of toByte64String(). Null or empty input gives a
     * zero-length array, and malformed text throws IllegalArgumentException, which
     * getSCloudContentValues() catches.
     */
    private static byte[] fromBase64String(String base64String) {
        byte[] result = new byte[0];
        if (base64String != null && base64String.length() != 0) {
            result = Base64.decode(base64String, Base64.DEFAULT);
        }
        return result;
    }
}
