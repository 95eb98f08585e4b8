/*
 * Builds sign-in records in one ContentValues shape from three sources: a JSON object, a database
 * cursor, or another ContentValues map. Callers can then mark the records dirty and edit them.
 * Each parser stores a table_unique_value made by makeUniqueString: "easysignin", the origin URL
 * and the username, joined by single spaces. update() rebuilds that value so it follows a changed
 * username. The JSON and cursor parsers accept only the "easysignin" table type and return null
 * for any other; the ContentValues parser does not look at a table type.
 */
package com.samsung.android.samsungpass.scloud;

import android.content.ContentValues;
import android.database.Cursor;

import com.samsung.android.samsungpass.helper.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SCloudLocalItem extends BaseItem {
    private static final String TAG = "SCloudLocalItem";

    private SCloudLocalItem(ContentValues values) {
        mValues = values;
    }

    /**
     * Does nothing when the item has no map. Otherwise it stores the flag as an integer: 1 for
     * true, 0 for false.
     */
    public void setDirty(boolean dirty) {
        if (mValues != null) {
            if (dirty) {
                mValues.put("dirty", 1);
            } else {
                mValues.put("dirty", 0);
            }
        }
    }

    /**
     * Overwrites title, username, password and modified time, then rebuilds table_unique_value.
     * For example, origin "site" with new username "bob" gives "easysignin site bob". Nothing
     * happens when the map is null.
     */
    public void update(String title, String username, byte[] password, long modifiedTime) {
        if (mValues != null) {
            mValues.put("title", title);
            mValues.put("username_value", username);
            mValues.put("password_value", password);
            mValues.put("modified_time", modifiedTime);

            // origin_url is read back from the item itself because update() leaves it unchanged.
            // The unique value must pair the existing origin with the new username; an absent
            // origin appears as the text "null".
            String originUrl = mValues.getAsString("origin_url");
            mValues.put("table_unique_value", makeUniqueString(originUrl, username));
        }
    }

    /**
     * Reads table_type first. A missing table_type throws JSONException, as does a present field
     * that can't be converted. Either way the exception is caught and logged, and the method
     * returns null instead of a partly built item.
     */
    public static SCloudLocalItem parseSCloudLocalItem(JSONObject json) {
        SCloudLocalItem newItem;

        try {
            String tableType = json.getString("table_type");

            switch (tableType) {
                case "easysignin":
                    ContentValues values = new ContentValues();
                    // Each field is copied only if the JSON has it, so absent keys are left out of
                    // the map rather than stored as null. Unlike the other two parsers, this one
                    // keeps table_type and record_id.
                    addToContentValue(values, json, "table_type", TYPE_STRING);
                    addToContentValue(values, json, "record_id", TYPE_STRING);
                    addToContentValue(values, json, "origin_url", TYPE_STRING);
                    addToContentValue(values, json, "action_url", TYPE_STRING);
                    addToContentValue(values, json, "username_element", TYPE_STRING);
                    addToContentValue(values, json, "username_value", TYPE_STRING);
                    addToContentValue(values, json, "password_element", TYPE_STRING);
                    addToContentValue(values, json, "password_value", TYPE_BLOB);
                    addToContentValue(values, json, "host_url", TYPE_STRING);
                    addToContentValue(values, json, "ssl_valid", TYPE_INT);
                    addToContentValue(values, json, "preferred", TYPE_INT);
                    addToContentValue(values, json, "blacklisted_by_user", TYPE_INT);
                    addToContentValue(values, json, "use_additional_auth", TYPE_INT);
                    addToContentValue(values, json, "created_time", TYPE_LONG);
                    addToContentValue(values, json, "modified_time", TYPE_LONG);
                    addToContentValue(values, json, "title", TYPE_STRING);
                    addToContentValue(values, json, "favicon", TYPE_BLOB);
                    addToContentValue(values, json, "source_type", TYPE_INT);
                    addToContentValue(values, json, "app_name", TYPE_STRING);
                    addToContentValue(values, json, "package_name", TYPE_STRING);
                    addToContentValue(values, json, "package_signature", TYPE_STRING);
                    addToContentValue(values, json, "reserved_1", TYPE_LONG);
                    addToContentValue(values, json, "reserved_2", TYPE_LONG);
                    addToContentValue(values, json, "reserved_3", TYPE_LONG);
                    addToContentValue(values, json, "reserved_4", TYPE_STRING);
                    addToContentValue(values, json, "reserved_5", TYPE_STRING);
                    addToContentValue(values, json, "reserved_6", TYPE_STRING);
                    addToContentValue(values, json, "reserved_7", TYPE_BLOB);
                    addToContentValue(values, json, "reserved_8", TYPE_BLOB);

                    // makeUniqueString(json) returns null when origin_url or username_value is
                    // missing. The item then carries a null table_unique_value instead of failing.
                    values.put("table_unique_value", makeUniqueString(json));

                    newItem = new SCloudLocalItem(values);
                    break;
                default:
                    Logger.error(TAG, "unsupported table type");
                    newItem = null;
            }
        } catch (JSONException e) {
            Logger.error(TAG, "parseSCloudLocalItem", e);
            newItem = null;
        }

        return newItem;
    }

    /**
     * Reads the cursor's current row, which the caller must position; every listed column is read,
     * so the query must select all of them. The table type comes from the argument, not from a
     * column. A null cursor or a null type returns null.
     */
    public static SCloudLocalItem parseSCloudLocalItem(Cursor cursor, String tableType) {
        SCloudLocalItem newItem;

        if (cursor == null || tableType == null) {
            return null;
        }

        switch (tableType) {
            case "easysignin":
                ContentValues values = new ContentValues();
                // Every listed key is put, even when its cell is empty. No record_id is stored
                // here.
                values.put("table_type", tableType);
                values.put("origin_url", cursor.getString(cursor.getColumnIndex("origin_url")));
                values.put("action_url", cursor.getString(cursor.getColumnIndex("action_url")));
                values.put("username_element", cursor.getString(cursor.getColumnIndex("username_element")));
                values.put("username_value", cursor.getString(cursor.getColumnIndex("username_value")));
                values.put("password_element", cursor.getString(cursor.getColumnIndex("password_element")));
                values.put("password_value", cursor.getBlob(cursor.getColumnIndex("password_value")));
                values.put("host_url", cursor.getString(cursor.getColumnIndex("host_url")));
                values.put("ssl_valid", cursor.getInt(cursor.getColumnIndex("ssl_valid")));
                values.put("preferred", cursor.getInt(cursor.getColumnIndex("preferred")));
                values.put("blacklisted_by_user", cursor.getInt(cursor.getColumnIndex("blacklisted_by_user")));
                values.put("use_additional_auth", cursor.getInt(cursor.getColumnIndex("use_additional_auth")));
                values.put("created_time", cursor.getLong(cursor.getColumnIndex("created_time")));
                values.put("modified_time", cursor.getLong(cursor.getColumnIndex("modified_time")));
                values.put("title", cursor.getString(cursor.getColumnIndex("title")));
                values.put("favicon", cursor.getBlob(cursor.getColumnIndex("favicon")));
                values.put("source_type", cursor.getInt(cursor.getColumnIndex("source_type")));
                values.put("app_name", cursor.getString(cursor.getColumnIndex("app_name")));
                values.put("package_name", cursor.getString(cursor.getColumnIndex("package_name")));
                values.put("package_signature", cursor.getString(cursor.getColumnIndex("package_signature")));
                values.put("reserved_1", cursor.getLong(cursor.getColumnIndex("reserved_1")));
                values.put("reserved_2", cursor.getLong(cursor.getColumnIndex("reserved_2")));
                values.put("reserved_3", cursor.getLong(cursor.getColumnIndex("reserved_3")));
                values.put("reserved_4", cursor.getString(cursor.getColumnIndex("reserved_4")));
                values.put("reserved_5", cursor.getString(cursor.getColumnIndex("reserved_5")));
                values.put("reserved_6", cursor.getString(cursor.getColumnIndex("reserved_6")));
                values.put("reserved_7", cursor.getBlob(cursor.getColumnIndex("reserved_7")));
                values.put("reserved_8", cursor.getBlob(cursor.getColumnIndex("reserved_8")));

                // Computed from the cursor's own columns rather than from values, but it has the
                // same "easysignin <origin> <username>" form.
                values.put("table_unique_value", makeUniqueString(cursor));

                newItem = new SCloudLocalItem(values);
                break;
            default:
                newItem = null;
        }

        return newItem;
    }

    /**
     * Accepts any non-null map without checking a table type. Neither table_type nor record_id is
     * copied, so the result lacks both keys, and a listed key that is missing from serverdata is
     * stored as null.
     */
    public static SCloudLocalItem parseSCloudLocalItem(ContentValues serverdata) {
        if (serverdata == null) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put("origin_url", serverdata.getAsString("origin_url"));
        values.put("action_url", serverdata.getAsString("action_url"));
        values.put("username_element", serverdata.getAsString("username_element"));
        values.put("username_value", serverdata.getAsString("username_value"));
        values.put("password_element", serverdata.getAsString("password_element"));
        values.put("password_value", serverdata.getAsByteArray("password_value"));
        values.put("host_url", serverdata.getAsString("host_url"));
        values.put("ssl_valid", serverdata.getAsInteger("ssl_valid"));
        values.put("preferred", serverdata.getAsInteger("preferred"));
        values.put("blacklisted_by_user", serverdata.getAsInteger("blacklisted_by_user"));
        values.put("use_additional_auth", serverdata.getAsInteger("use_additional_auth"));
        values.put("created_time", serverdata.getAsLong("created_time"));
        values.put("modified_time", serverdata.getAsLong("modified_time"));
        values.put("title", serverdata.getAsString("title"));
        values.put("favicon", serverdata.getAsByteArray("favicon"));
        values.put("source_type", serverdata.getAsInteger("source_type"));
        values.put("app_name", serverdata.getAsString("app_name"));
        values.put("package_name", serverdata.getAsString("package_name"));
        values.put("package_signature", serverdata.getAsString("package_signature"));
        values.put("reserved_1", serverdata.getAsLong("reserved_1"));
        values.put("reserved_2", serverdata.getAsLong("reserved_2"));
        values.put("reserved_3", serverdata.getAsLong("reserved_3"));
        values.put("reserved_4", serverdata.getAsString("reserved_4"));
        values.put("reserved_5", serverdata.getAsString("reserved_5"));
        values.put("reserved_6", serverdata.getAsString("reserved_6"));
        values.put("reserved_7", serverdata.getAsByteArray("reserved_7"));
        values.put("reserved_8", serverdata.getAsByteArray("reserved_8"));

        // Computed from serverdata. Because origin_url and username_value are copied unchanged, it
        // equals what the new map would give.
        values.put("table_unique_value", makeUniqueString(serverdata));

        return new SCloudLocalItem(values);
    }

    /**
     * Reads origin_url and username_value from the current row; a null cursor gives null.
     */
    public static String makeUniqueString(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        return "easysignin "
               + cursor.getString(cursor.getColumnIndex("origin_url"))
               + " "
               + cursor.getString(cursor.getColumnIndex("username_value"));
    }

    /**
     * Plain concatenation, so a null argument appears as the text "null". For example, (null,
     * "bob") gives "easysignin null bob".
     */
    public static String makeUniqueString(String originUrl, String username) {
        return "easysignin " + originUrl + " " + username;
    }

    /**
     * Unlike the other overloads, this one needs both keys. If either is missing, the error is
     * logged and null is returned, not a string containing "null".
     */
    public static String makeUniqueString(JSONObject json) {
        String uniqueString = null;

        try {
            uniqueString = "easysignin " + json.getString("origin_url") + " " + json.getString("username_value");
        } catch (JSONException e) {
            Logger.error(TAG, "makeUniqueString JSONException ", e);
        }

        return uniqueString;
    }

    /**
     * A null map gives null. Keys that are missing from the map appear as the text "null".
     */
    public static String makeUniqueString(ContentValues localdata) {
        if (localdata == null) {
            return null;
        }

        return "easysignin "
                + localdata.getAsString("origin_url")
                + " "
                + localdata.getAsString("username_value");
    }
}
