/*
 * Converts "easysignin" records between the JSON object exchanged with the sync server,
 * ContentValues rows, and database cursor rows. getSCloudContentValues reads a server JSON object
 * field by field through addToContentValue, which picks a JSON getter per type tag and
 * Base64-decodes blob fields. getEasySignInContentValues copies a fixed column set out of such
 * values. getServerObject goes the other way: it reads the first cursor row into JSON and
 * Base64-encodes blob columns. Every method is static and keeps no state; any other table type
 * yields null.
 */
package com.samsung.android.samsungpass.scloud;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Base64;

import com.samsung.android.samsungpass.helper.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncDataConverter {
    private static final String TAG = "SyncDataConverter";
    /**
     * Type tags passed to addToContentValue. Each one selects the JSONObject getter and whether
     * Base64 decoding applies; any other value makes addToContentValue add nothing.
     */
    private static final int TYPE_BLOB = 4;
    private static final int TYPE_INT = 1;
    private static final int TYPE_LONG = 2;
    private static final int TYPE_STRING = 3;

    /**
     * Returns null in three cases: table_type is missing (getString throws JSONException), the
     * type is not "easysignin", or any field conversion throws. Fields absent from the JSON are
     * skipped, so the result can hold a subset. For example,
     * {"table_type":"easysignin","title":"t"} yields values with just those two keys.
     */
    public static ContentValues getSCloudContentValues(JSONObject jsonObject) {
        ContentValues contentValues = null;
        try {
            String tableType = jsonObject.getString("table_type");
            switch (tableType) {
                case "easysignin":
                    contentValues = new ContentValues();
                    // table_type and record_id are kept here, although getEasySignInContentValues
                    // later leaves them out.
                    addToContentValue(contentValues, jsonObject, "table_type", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "record_id", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "origin_url", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "action_url", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "username_element", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "username_value", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "password_element", TYPE_STRING);
                    // Blob fields arrive as Base64 text and are stored as decoded bytes.
                    addToContentValue(contentValues, jsonObject, "password_value", TYPE_BLOB);
                    addToContentValue(contentValues, jsonObject, "host_url", TYPE_STRING);
                    addToContentValue(contentValues, jsonObject, "ssl_valid", TYPE_INT);
                    addToContentValue(contentValues, jsonObject, "preferred", TYPE_INT);
                    addToContentValue(contentValues, jsonObject, "blacklisted_by_user", TYPE_INT);
                    addToContentValue(contentValues, jsonObject, "use_additional_auth", TYPE_INT);
                    addToContentValue(contentValues, jsonObject, "created_time", TYPE_LONG);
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
                    Logger.info(TAG, "unsupported table type");
                    break;
            }
        } catch (JSONException | IllegalArgumentException e) {
            // IllegalArgumentException is caught with JSONException because Base64.decode throws
            // it on malformed input in a blob field.
            Logger.info(TAG, "getSCloudContentValues", e);
            // A partly filled row is discarded, so callers see either a complete conversion or
            // null.
            contentValues = null;
        }
        return contentValues;
    }

    /**
     * Does nothing if either argument is null or the key is absent. A present value that the
     * getter cannot coerce, such as getInt on "abc", throws JSONException to the caller.
     */
    public static void addToContentValue(ContentValues contentValues, JSONObject jsonObject, String key, int valueType)
            throws JSONException {
        if (!(contentValues == null || jsonObject == null || !jsonObject.has(key))) {
            switch (valueType) {
                case TYPE_INT:
                    contentValues.put(key, jsonObject.getInt(key));
                    return;
                case TYPE_LONG:
                    contentValues.put(key, jsonObject.getLong(key));
                    return;
                case TYPE_STRING:
                    contentValues.put(key, jsonObject.getString(key));
                    return;
                case TYPE_BLOB:
                    // fromBase64String turns an empty string into a zero-length array, not null.
                    contentValues.put(key, fromBase64String(jsonObject.getString(key)));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Copies 27 columns and omits table_type and record_id. ContentValues getters return null for
     * absent keys, so a column missing from the input becomes an explicit null entry in the copy.
     */
    public static ContentValues getEasySignInContentValues(ContentValues contentValues) {
        ContentValues newContentValues = new ContentValues();
        newContentValues.put("origin_url", contentValues.getAsString("origin_url"));
        newContentValues.put("action_url", contentValues.getAsString("action_url"));
        newContentValues.put("username_element", contentValues.getAsString("username_element"));
        newContentValues.put("username_value", contentValues.getAsString("username_value"));
        newContentValues.put("password_element", contentValues.getAsString("password_element"));
        newContentValues.put("password_value", contentValues.getAsByteArray("password_value"));
        newContentValues.put("host_url", contentValues.getAsString("host_url"));
        newContentValues.put("ssl_valid", contentValues.getAsInteger("ssl_valid"));
        newContentValues.put("preferred", contentValues.getAsInteger("preferred"));
        newContentValues.put("blacklisted_by_user", contentValues.getAsInteger("blacklisted_by_user"));
        newContentValues.put("use_additional_auth", contentValues.getAsInteger("use_additional_auth"));
        newContentValues.put("created_time", contentValues.getAsLong("created_time"));
        newContentValues.put("modified_time", contentValues.getAsLong("modified_time"));
        newContentValues.put("title", contentValues.getAsString("title"));
        newContentValues.put("favicon", contentValues.getAsByteArray("favicon"));
        newContentValues.put("source_type", contentValues.getAsInteger("source_type"));
        newContentValues.put("app_name", contentValues.getAsString("app_name"));
        newContentValues.put("package_name", contentValues.getAsString("package_name"));
        newContentValues.put("package_signature", contentValues.getAsString("package_signature"));
        newContentValues.put("reserved_1", contentValues.getAsLong("reserved_1"));
        newContentValues.put("reserved_2", contentValues.getAsLong("reserved_2"));
        newContentValues.put("reserved_3", contentValues.getAsLong("reserved_3"));
        newContentValues.put("reserved_4", contentValues.getAsString("reserved_4"));
        newContentValues.put("reserved_5", contentValues.getAsString("reserved_5"));
        newContentValues.put("reserved_6", contentValues.getAsString("reserved_6"));
        newContentValues.put("reserved_7", contentValues.getAsByteArray("reserved_7"));
        newContentValues.put("reserved_8", contentValues.getAsByteArray("reserved_8"));
        return newContentValues;
    }

    /**
     * Closes the cursor on every non-null path, so callers must not use it afterwards. Returns
     * null for a null or empty cursor, a type other than "easysignin", or a JSONException.
     */
    public static JSONObject getServerObject(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        // Only the first row is converted, even if the cursor holds more.
        cursor.moveToFirst();
        String tableType = cursor.getString(cursor.getColumnIndex("table_type"));
        if ("easysignin".equals(tableType)) {
            // Logs the local row id only, not field values.
            Logger.info(TAG, "getServerObject localId: " + cursor.getInt(cursor.getColumnIndex("_id")));
            JSONObject serverObject = new JSONObject();
            try {
                // Neither _id nor record_id is written to the server object.
                serverObject.put("table_type", tableType);
                serverObject.put("origin_url", cursor.getString(cursor.getColumnIndex("origin_url")));
                serverObject.put("action_url", cursor.getString(cursor.getColumnIndex("action_url")));
                serverObject.put("username_element", cursor.getString(cursor.getColumnIndex("username_element")));
                serverObject.put("username_value", cursor.getString(cursor.getColumnIndex("username_value")));
                serverObject.put("password_element", cursor.getString(cursor.getColumnIndex("password_element")));
                // toByte64String returns null for a null or empty blob, and JSONObject.put with a
                // null value removes the key. The blob is therefore omitted from the JSON, and on
                // the way back addToContentValue skips the missing key.
                serverObject
                        .put("password_value", toByte64String(cursor.getBlob(cursor.getColumnIndex("password_value"))));
                serverObject.put("host_url", cursor.getString(cursor.getColumnIndex("host_url")));
                serverObject.put("ssl_valid", cursor.getInt(cursor.getColumnIndex("ssl_valid")));
                serverObject.put("preferred", cursor.getInt(cursor.getColumnIndex("preferred")));
                serverObject.put("blacklisted_by_user", cursor.getInt(cursor.getColumnIndex("blacklisted_by_user")));
                serverObject.put("use_additional_auth", cursor.getInt(cursor.getColumnIndex("use_additional_auth")));
                serverObject.put("created_time", cursor.getLong(cursor.getColumnIndex("created_time")));
                serverObject.put("modified_time", cursor.getLong(cursor.getColumnIndex("modified_time")));
                serverObject.put("title", cursor.getString(cursor.getColumnIndex("title")));
                serverObject.put("favicon", toByte64String(cursor.getBlob(cursor.getColumnIndex("favicon"))));
                serverObject.put("source_type", cursor.getInt(cursor.getColumnIndex("source_type")));
                serverObject.put("app_name", cursor.getString(cursor.getColumnIndex("app_name")));
                serverObject.put("package_name", cursor.getString(cursor.getColumnIndex("package_name")));
                serverObject.put("package_signature", cursor.getString(cursor.getColumnIndex("package_signature")));
                serverObject.put("reserved_1", cursor.getLong(cursor.getColumnIndex("reserved_1")));
                serverObject.put("reserved_2", cursor.getLong(cursor.getColumnIndex("reserved_2")));
                serverObject.put("reserved_3", cursor.getLong(cursor.getColumnIndex("reserved_3")));
                serverObject.put("reserved_4", cursor.getString(cursor.getColumnIndex("reserved_4")));
                serverObject.put("reserved_5", cursor.getString(cursor.getColumnIndex("reserved_5")));
                serverObject.put("reserved_6", cursor.getString(cursor.getColumnIndex("reserved_6")));
                serverObject.put("reserved_7", toByte64String(cursor.getBlob(cursor.getColumnIndex("reserved_7"))));
                serverObject.put("reserved_8", toByte64String(cursor.getBlob(cursor.getColumnIndex("reserved_8"))));
                return serverObject;
            } catch (JSONException e) {
                Logger.info(TAG, "getServerObject JSONException", e);
                return null;
            } finally {
                // Runs on both the return and the exception path, so the cursor is closed either
                // way.
                cursor.close();
            }
        } else {
            // Rows of any other table type are closed and not converted.
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * The NO_WRAP flag keeps the encoded value on one line with no trailing newline. Returns
     * null for null or empty input.
     */
    private static String toByte64String(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Decodes with the DEFAULT flag. Null and empty input map to an empty array, so an empty
     * blob round-trips to length 0, not null.
     */
    private static byte[] fromBase64String(String base64String) {
        if (base64String == null || base64String.length() == 0) {
            return new byte[0];
        }
        // Malformed input makes Base64.decode throw IllegalArgumentException, which
        // getSCloudContentValues catches.
        return Base64.decode(base64String, Base64.DEFAULT);
    }
}
