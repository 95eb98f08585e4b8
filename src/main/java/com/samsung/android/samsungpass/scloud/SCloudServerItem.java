/*
 * Reads a sign-in row from a database cursor into an item backed by ContentValues, and turns an
 * item back into a JSON object. parseSCloudServerItem takes table_type from the row itself and
 * accepts only "easysignin". toJSONObject writes the same keys and encodes the blob fields as
 * Base64 text through toByte64String. SCloudLocalItem's JSON parser reads every key written here,
 * so its output can be parsed back there; the blob fields are decoded back to bytes.
 */
package com.samsung.android.samsungpass.scloud;

import android.content.ContentValues;
import android.database.Cursor;

import com.samsung.android.samsungpass.helper.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SCloudServerItem extends BaseItem {
    private static final String TAG = "SCloudServerItem";

    /**
     * Private: instances come only from parseSCloudServerItem.
     */
    private SCloudServerItem(ContentValues values) {
        mValues = values;
    }

    /**
     * Reads the cursor's current row, which the caller must position. Returns null for a null
     * cursor, or for a row whose table_type is null or is not "easysignin".
     */
    public static SCloudServerItem parseSCloudServerItem(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        String tableType = cursor.getString(cursor.getColumnIndex("table_type"));
        if (!"easysignin".equals(tableType)) {
            return null;
        }

        // Unlike the local parsers, this adds no table_unique_value and no record_id. The map
        // holds just the columns listed here, each read with the cursor getter for its type.
        ContentValues values = new ContentValues();
        values.put("table_type", tableType);
        values.put("origin_url", cursor.getString(cursor.getColumnIndex("origin_url")));
        values.put("action_url", cursor.getString(cursor.getColumnIndex("action_url")));
        values.put("username_element",
                cursor.getString(cursor.getColumnIndex("username_element")));
        values.put("username_value",
                cursor.getString(cursor.getColumnIndex("username_value")));
        values.put("password_element",
                cursor.getString(cursor.getColumnIndex("password_element")));
        values.put("password_value",
                cursor.getBlob(cursor.getColumnIndex("password_value")));
        values.put("host_url", cursor.getString(cursor.getColumnIndex("host_url")));
        values.put("ssl_valid", cursor.getInt(cursor.getColumnIndex("ssl_valid")));
        values.put("preferred", cursor.getInt(cursor.getColumnIndex("preferred")));
        values.put("blacklisted_by_user",
                cursor.getInt(cursor.getColumnIndex("blacklisted_by_user")));
        values.put("use_additional_auth",
                cursor.getInt(cursor.getColumnIndex("use_additional_auth")));
        values.put("created_time", cursor.getLong(cursor.getColumnIndex("created_time")));
        values.put("modified_time",
                cursor.getLong(cursor.getColumnIndex("modified_time")));
        values.put("title", cursor.getString(cursor.getColumnIndex("title")));
        values.put("favicon", cursor.getBlob(cursor.getColumnIndex("favicon")));
        values.put("source_type", cursor.getInt(cursor.getColumnIndex("source_type")));
        values.put("app_name", cursor.getString(cursor.getColumnIndex("app_name")));
        values.put("package_name",
                cursor.getString(cursor.getColumnIndex("package_name")));
        values.put("package_signature",
                cursor.getString(cursor.getColumnIndex("package_signature")));
        values.put("reserved_1", cursor.getLong(cursor.getColumnIndex("reserved_1")));
        values.put("reserved_2", cursor.getLong(cursor.getColumnIndex("reserved_2")));
        values.put("reserved_3", cursor.getLong(cursor.getColumnIndex("reserved_3")));
        values.put("reserved_4", cursor.getString(cursor.getColumnIndex("reserved_4")));
        values.put("reserved_5", cursor.getString(cursor.getColumnIndex("reserved_5")));
        values.put("reserved_6", cursor.getString(cursor.getColumnIndex("reserved_6")));
        values.put("reserved_7", cursor.getBlob(cursor.getColumnIndex("reserved_7")));
        values.put("reserved_8", cursor.getBlob(cursor.getColumnIndex("reserved_8")));

        return new SCloudServerItem(values);
    }

    /**
     * Reads the fields through BaseItem's getters. A key missing from the map comes back as null,
     * and putting null removes the key in org.json, so absent fields are left out of the JSON. If
     * the item has no map at all, the getters' defaults are written instead: 0, 0L, or an empty
     * string.
     */
    public static JSONObject toJSONObject(SCloudServerItem item) {
        JSONObject temp = new JSONObject();

        try {
            temp.put("table_type", item.getAsString("table_type"));
            temp.put("origin_url", item.getAsString("origin_url"));
            temp.put("action_url", item.getAsString("action_url"));
            temp.put("username_element", item.getAsString("username_element"));
            temp.put("username_value", item.getAsString("username_value"));
            temp.put("password_element", item.getAsString("password_element"));
            // Null or empty blobs become null, so the key is left out. Other blobs become Base64
            // text with no line breaks, which fromBase64String decodes.
            temp.put("password_value", toByte64String(item.getAsBytes("password_value")));
            temp.put("host_url", item.getAsString("host_url"));
            // Integers and longs are passed as boxed objects, so a missing column gives null and
            // drops the key instead of writing 0.
            temp.put("ssl_valid", item.getAsInteger("ssl_valid"));
            temp.put("preferred", item.getAsInteger("preferred"));
            temp.put("blacklisted_by_user", item.getAsInteger("blacklisted_by_user"));
            temp.put("use_additional_auth", item.getAsInteger("use_additional_auth"));
            temp.put("created_time", item.getAsLong("created_time"));
            temp.put("modified_time", item.getAsLong("modified_time"));
            temp.put("title", item.getAsString("title"));
            temp.put("favicon", toByte64String(item.getAsBytes("favicon")));
            temp.put("source_type", item.getAsInteger("source_type"));
            temp.put("app_name", item.getAsString("app_name"));
            temp.put("package_name", item.getAsString("package_name"));
            temp.put("package_signature", item.getAsString("package_signature"));
            temp.put("reserved_1", item.getAsLong("reserved_1"));
            temp.put("reserved_2", item.getAsLong("reserved_2"));
            temp.put("reserved_3", item.getAsLong("reserved_3"));
            temp.put("reserved_4", item.getAsString("reserved_4"));
            temp.put("reserved_5", item.getAsString("reserved_5"));
            temp.put("reserved_6", item.getAsString("reserved_6"));
            temp.put("reserved_7", toByte64String(item.getAsBytes("reserved_7")));
            temp.put("reserved_8", toByte64String(item.getAsBytes("reserved_8")));
        } catch (JSONException e) {
            Logger.error(TAG, "Parse Cursor to JSONObject error", e);
            temp = null;
        }

        return temp;
    }
}
