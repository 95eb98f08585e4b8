/*
 * Converts stored credential records between database Cursor rows, JSON objects for sync, and
 * ContentValues for writing back. Blob columns cross JSON as Base64 text, written by
 * toByte64String and read by fromBase64String, so JSON from getPasskeyObject or getServerObject
 * can be turned back into ContentValues by getPasskeyContentValues or getSCloudContentValues.
 * Passkey records and easysignin/notes records use separate field sets, and the latter are
 * accepted only when table_type is one of those two values. Easy sign-in copies also get
 * reserved_7 post-processing: its decrypted text is split on "&&&", and the id and password parts
 * are re-encrypted into id_tz_enc and pw_tz_enc, one record at a time or in bulk through DBUtil.
 * Nothing here keeps state between calls.
 */
package com.samsung.android.samsungpass.common.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;

import com.samsung.android.samsungpass.common.db.DBUtil;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncDataConverter {
    /**
     * Field-type codes that tell addToContentValue which JSONObject getter to use; a code outside
     * these four adds nothing.
     */
    private static final int TYPE_BLOB = 4;
    private static final String TAG = "SyncDataConverter";
    private static final int TYPE_INT = 1;
    private static final int TYPE_LONG = 2;
    private static final int TYPE_STRING = 3;

    /**
     * Passkey cursor to JSON
     */
    @SuppressLint("Range")
    public static JSONObject getPasskeyObject(Cursor cursor, String recordId) {
        // Reads the row the cursor currently points at without moving it, so the caller must
        // position the cursor first, and it stays open for the caller to close. A null or empty
        // cursor, or any failed put, gives null.
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        // The local _id is read only for this log line and is not copied into the JSON.
        AppLog.i(TAG, "getPasskeyObject localId: " + cursor.getString(cursor.getColumnIndex(
                "_id")));
        JSONObject jsonObject = new JSONObject();
        try {
            // record_id comes from the argument, not from the row, so the same row can be exported
            // under whatever id the caller assigns.
            jsonObject.put("record_id", recordId);
            // A column missing from the cursor makes getColumnIndex return -1, and
            // @SuppressLint("Range") only silences the lint warning about that without adding a
            // check. A null string from getString makes org.json's put remove the key, so null
            // columns are absent from the JSON rather than stored as JSON null.
            jsonObject.put("user_id", cursor.getString(cursor.getColumnIndex(
                    "user_id")));
            jsonObject.put("username", cursor.getString(cursor.getColumnIndex(
                    "username")));
            jsonObject.put("displayname", cursor.getString(cursor.getColumnIndex(
                    "displayname")));
            jsonObject.put("credid", cursor.getString(cursor.getColumnIndex(
                    "credid")));
            // Blobs are Base64 text; a null or zero-length blob makes toByte64String return null,
            // so the key is dropped and getPasskeyContentValues later leaves that column out.
            jsonObject.put("cred_privatekey", toByte64String(cursor.getBlob(cursor.getColumnIndex(
                    "cred_privatekey"))));
            jsonObject.put("digital_asset_link", toByte64String(cursor.getBlob(cursor.getColumnIndex(
                    "digital_asset_link"))));
            jsonObject.put("url", cursor.getString(cursor.getColumnIndex(
                    "url")));
            // Numeric columns go through primitive getters and put overloads, so these keys are
            // always present in the JSON even when string and blob keys are dropped.
            jsonObject.put("source_type", cursor.getInt(cursor.getColumnIndex(
                    "source_type")));
            jsonObject.put("app_name", cursor.getString(cursor.getColumnIndex(
                    "app_name")));
            jsonObject.put("package_name", cursor.getString(cursor.getColumnIndex(
                    "package_name")));
            jsonObject.put("package_signature", cursor.getString(cursor.getColumnIndex(
                    "package_signature")));
            jsonObject.put("rpname", cursor.getString(cursor.getColumnIndex(
                    "rpname")));
            jsonObject.put("favicon", toByte64String(cursor.getBlob(cursor.getColumnIndex(
                    "favicon"))));
            jsonObject.put("created_time", cursor.getLong(cursor.getColumnIndex(
                    "created_time")));
            jsonObject.put("modified_time", cursor.getLong(cursor.getColumnIndex(
                    "modified_time")));
            jsonObject.put("credential_memo", toByte64String(cursor.getBlob(cursor.getColumnIndex(
                    "credential_memo"))));
            jsonObject.put("reserved_1", cursor.getLong(cursor.getColumnIndex(
                    "reserved_1")));
            jsonObject.put("reserved_2", cursor.getLong(cursor.getColumnIndex(
                    "reserved_2")));
            jsonObject.put("reserved_3", cursor.getLong(cursor.getColumnIndex(
                    "reserved_3")));
            // In passkey records reserved_4 to reserved_6 are text, and getPasskeyContentValues
            // reads them back as TYPE_STRING; the easysignin/notes layout treats the same names as
            // blobs.
            jsonObject.put("reserved_4", cursor.getString(cursor.getColumnIndex(
                    "reserved_4")));
            jsonObject.put("reserved_5", cursor.getString(cursor.getColumnIndex(
                    "reserved_5")));
            jsonObject.put("reserved_6", cursor.getString(cursor.getColumnIndex(
                    "reserved_6")));
            jsonObject.put("reserved_7", toByte64String(cursor.getBlob(cursor.getColumnIndex(
                    "reserved_7"))));
            jsonObject.put("reserved_8", toByte64String(cursor.getBlob(cursor.getColumnIndex(
                    "reserved_8"))));
            jsonObject.put("username_tz_enc", cursor.getString(cursor.getColumnIndex(
                    "username_tz_enc")));
            jsonObject.put("displayname_tz_enc", cursor.getString(cursor.getColumnIndex(
                    "displayname_tz_enc")));
            jsonObject.put("last_used_time", cursor.getLong(cursor.getColumnIndex(
                    "last_used_time")));
        } catch (JSONException e) {
            // Any failed put discards the partly built object, so callers get either every
            // readable field or null.
            AppLog.e(TAG, "getPasskeyObject JSONException : " + e.getMessage());
            return null;
        }
        AppLog.i(TAG, "getPasskeyObject jsonObject created");
        return jsonObject;
    }

    /**
     * Passkey json to contentValue
     */
    public static ContentValues getPasskeyContentValues(JSONObject json) {
        // Logged at error level whether or not json is null; only its presence is recorded.
        AppLog.e(TAG, "jsonObject " + (json == null ? "null" : "received"));
        if (json == null) {
            return null;
        }

        try {
            ContentValues value = new ContentValues();

            // Each key missing from the JSON, such as a blob that was empty on export, is left out
            // of the ContentValues rather than set to null, so an update built from this result
            // leaves that stored column as it was.
            addToContentValue(value, json, "user_id", TYPE_STRING);
            addToContentValue(value, json, "username", TYPE_STRING);
            addToContentValue(value, json, "displayname", TYPE_STRING);
            addToContentValue(value, json, "credid", TYPE_STRING);
            // Decoded from Base64 back to bytes; malformed text throws IllegalArgumentException,
            // caught below.
            addToContentValue(value, json, "cred_privatekey", TYPE_BLOB);

            addToContentValue(value, json, "digital_asset_link", TYPE_BLOB);
            addToContentValue(value, json, "url", TYPE_STRING);
            addToContentValue(value, json, "source_type", TYPE_INT);
            addToContentValue(value, json, "app_name", TYPE_STRING);
            addToContentValue(value, json, "package_name", TYPE_STRING);
            addToContentValue(value, json, "package_signature", TYPE_STRING);
            addToContentValue(value, json, "rpname", TYPE_STRING);
            addToContentValue(value, json, "favicon", TYPE_BLOB);

            addToContentValue(value, json, "created_time", TYPE_LONG);
            addToContentValue(value, json, "modified_time", TYPE_LONG);
            addToContentValue(value, json, "credential_memo", TYPE_BLOB);
            // record_id is read back into its own column here, matching the key getPasskeyObject
            // writes from its argument.
            addToContentValue(value, json, "record_id", TYPE_STRING);
            addToContentValue(value, json, "reserved_1", TYPE_LONG);
            addToContentValue(value, json, "reserved_2", TYPE_LONG);
            addToContentValue(value, json, "reserved_3", TYPE_LONG);
            addToContentValue(value, json, "reserved_4", TYPE_STRING);
            addToContentValue(value, json, "reserved_5", TYPE_STRING);
            addToContentValue(value, json, "reserved_6", TYPE_STRING);
            addToContentValue(value, json, "reserved_7", TYPE_BLOB);
            addToContentValue(value, json, "reserved_8", TYPE_BLOB);
            addToContentValue(value, json, "username_tz_enc", TYPE_STRING);
            addToContentValue(value, json, "displayname_tz_enc", TYPE_STRING);
            addToContentValue(value, json, "last_used_time", TYPE_LONG);

            // Runs after every field is copied so it can see both username and username_tz_enc; it
            // may replace username with a value derived from username_tz_enc.
            validPasskeyUsername(value);
            return value;
        } catch (JSONException | IllegalArgumentException e) {
            AppLog.e(TAG, "getSCloudContentValues", e);
        }
        return null;
    }

    /**
     * Create actionUrl column including apiSupport property in json correctly
     */
    private static void extractValueFromJson(String actionUrl, ContentValues value) {
        // actionUrl is either a plain URL or JSON text carrying action_url and optionally
        // cm_api_support; the substring test picks the branch. Example: {"action_url":"x"} gives
        // action_url "x" and cm_api_support "", while a plain "x" takes the else branch with the
        // same result.
        AppLog.i(TAG, "extractValueFromJson actionUrl : " + actionUrl);
        // A null actionUrl takes the else branch, so action_url is stored as null and
        // cm_api_support as "".
        if (actionUrl != null && actionUrl.contains("action_url")) {
            try {
                JSONObject json = new JSONObject(actionUrl);
                value.put("action_url",
                        json.getString("action_url"));
                if (!json.has("cm_api_support")) {
                    value.put(
                            "cm_api_support",
                            "");
                } else {
                    value.put("cm_api_support", json.getString(
                            "cm_api_support"));
                }
            } catch (JSONException e) {
                // Text that contains "action_url" but does not parse, or lacks that key, lands
                // here with neither key set, so cm_api_support stays absent from value.
                AppLog.e(TAG, "exception occurred in json: " + e.getMessage());
            }
        } else {
            value.put("action_url", actionUrl);
            value.put("cm_api_support", "");
        }
    }

    /**
     * EasySignIn or notes cursor to JSON
     */
    @SuppressLint("Range")
    public static JSONObject getServerObject(Cursor cursor) {
        // Unlike getPasskeyObject, this closes the cursor on every path, including success, so the
        // caller must not use it afterwards.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        // Only the first row is converted; further rows of the cursor are ignored.
        cursor.moveToFirst();
        String tableType = cursor.getString(cursor.getColumnIndex("table_type"));
        // Rows of any other table_type, including a null one, are rejected, and the cursor is
        // closed first.
        if (!"easysignin".equals(tableType) && !"notes".equals(tableType)) {
            cursor.close();
            return null;
        }
        // The local _id is read only for logging.
        AppLog.i(TAG, "getServerObject localId: " + cursor.getInt(cursor.getColumnIndex("_id")));
        JSONObject jsonObject = new JSONObject();
        try {
            // No record_id is written here, unlike getSingleServerObject, which takes it as an
            // argument.
            jsonObject.put("table_type", tableType);
            jsonObject.put("origin_url", cursor.getString(
                    cursor.getColumnIndex("origin_url")));
            jsonObject.put("action_url", cursor.getString(
                    cursor.getColumnIndex("action_url")));
            jsonObject.put("username_element", cursor.getString(
                    cursor.getColumnIndex("username_element")));
            jsonObject.put("username_value", cursor.getString(
                    cursor.getColumnIndex("username_value")));
            jsonObject.put("password_element", cursor.getString(
                    cursor.getColumnIndex("password_element")));
            // Password bytes are carried as Base64 and dropped from the JSON when empty, like
            // every blob below.
            jsonObject.put("password_value", toByte64String(cursor.getBlob(cursor.getColumnIndex("password_value"))));
            jsonObject.put("host_url", cursor.getString(
                    cursor.getColumnIndex("host_url")));
            jsonObject.put("ssl_valid", cursor.getInt(
                    cursor.getColumnIndex("ssl_valid")));
            jsonObject.put("preferred", cursor.getInt(
                    cursor.getColumnIndex("preferred")));
            jsonObject.put("blacklisted_by_user", cursor.getInt(
                    cursor.getColumnIndex("blacklisted_by_user")));
            jsonObject.put("use_additional_auth", cursor.getInt(
                    cursor.getColumnIndex("use_additional_auth")));
            jsonObject.put("created_time",
                    cursor.getLong(cursor.getColumnIndex("created_time")));
            jsonObject.put("modified_time",
                    cursor.getLong(cursor.getColumnIndex("modified_time")));
            jsonObject.put("title", cursor.getString(
                    cursor.getColumnIndex("title")));
            jsonObject.put("favicon", toByte64String(cursor.getBlob(
                    cursor.getColumnIndex("favicon"))));
            jsonObject.put("source_type", cursor.getInt(
                    cursor.getColumnIndex("source_type")));
            jsonObject.put("app_name", cursor.getString(
                    cursor.getColumnIndex("app_name")));
            jsonObject.put("package_name", cursor.getString(
                    cursor.getColumnIndex("package_name")));
            jsonObject.put("package_signature", cursor.getString(
                    cursor.getColumnIndex("package_signature")));
            jsonObject.put("reserved_1",
                    cursor.getLong(cursor.getColumnIndex("reserved_1")));
            jsonObject.put("reserved_2",
                    cursor.getLong(cursor.getColumnIndex("reserved_2")));
            jsonObject.put("reserved_3",
                    cursor.getLong(cursor.getColumnIndex("reserved_3")));
            // reserved_4 to reserved_8 are blobs in this layout; getSCloudContentValues decodes
            // them with TYPE_BLOB to match.
            jsonObject.put("reserved_4", toByte64String(
                    cursor.getBlob(cursor.getColumnIndex("reserved_4"))));
            jsonObject.put("reserved_5", toByte64String(
                    cursor.getBlob(cursor.getColumnIndex("reserved_5"))));
            jsonObject.put("reserved_6", toByte64String(
                    cursor.getBlob(cursor.getColumnIndex("reserved_6"))));
            jsonObject.put("reserved_7", toByte64String(
                    cursor.getBlob(cursor.getColumnIndex("reserved_7"))));
            jsonObject.put("reserved_8", toByte64String(
                    cursor.getBlob(cursor.getColumnIndex("reserved_8"))));
            jsonObject.put("digital_asset_link", toByte64String(
                    cursor.getBlob(cursor.getColumnIndex("digital_asset_link"))));
            jsonObject.put("credential_memo", toByte64String(
                    cursor.getBlob(cursor.getColumnIndex("credential_memo"))));
            jsonObject.put("otp", cursor.getString(
                    cursor.getColumnIndex("otp")));
        } catch (JSONException e) {
            // A JSON failure returns null, but the finally block still closes the cursor first.
            AppLog.e(TAG, "getServerObject JSONException", e);
            return null;
        } finally {
            // Runs after the return value is chosen, on both the success and the failure path.
            cursor.close();
        }
        return jsonObject;
    }

    /**
     * EasySignIn or notes cursor to JSON for single mode
     */
    @SuppressLint("Range")
    public static JSONObject getSingleServerObject(Cursor cursor, String recordId) {
        // Reads the current row without null, empty or position checks, and neither moves nor
        // closes the cursor, so it suits a caller iterating a cursor it owns.
        String tableType = cursor.getString(cursor.getColumnIndex("table_type"));
        if (!"easysignin".equals(tableType) && !"notes".equals(tableType)) {
            return null;
        }
        AppLog.i(TAG, "getSingleServerObject localId: " + cursor.getInt(cursor.getColumnIndex("_id")));
        JSONObject jsonObject = new JSONObject();
        try {
            // record_id and modified_time come first, but JSONObject key order does not affect the
            // fields it holds.
            jsonObject.put("record_id", recordId);
            jsonObject.put("modified_time",
                    cursor.getLong(cursor.getColumnIndex("modified_time")));
            jsonObject.put("table_type", tableType);
            jsonObject.put("origin_url", cursor.getString(
                    cursor.getColumnIndex("origin_url")));
            jsonObject.put("action_url", cursor.getString(
                    cursor.getColumnIndex("action_url")));
            jsonObject.put("username_element", cursor.getString(
                    cursor.getColumnIndex("username_element")));
            jsonObject.put("username_value", cursor.getString(
                    cursor.getColumnIndex("username_value")));
            jsonObject.put("password_element", cursor.getString(
                    cursor.getColumnIndex("password_element")));
            // Empty password bytes are left out of the JSON through toByte64String returning null.
            jsonObject.put("password_value", toByte64String(cursor.getBlob(
                    cursor.getColumnIndex("password_value"))));
            jsonObject.put("host_url", cursor.getString(
                    cursor.getColumnIndex("host_url")));
            jsonObject.put("ssl_valid", cursor.getInt(
                    cursor.getColumnIndex("ssl_valid")));
            jsonObject.put("preferred", cursor.getInt(
                    cursor.getColumnIndex("preferred")));
            jsonObject.put("blacklisted_by_user", cursor.getInt(
                    cursor.getColumnIndex("blacklisted_by_user")));
            jsonObject.put("use_additional_auth", cursor.getInt(
                    cursor.getColumnIndex("use_additional_auth")));
            jsonObject.put("created_time",
                    cursor.getLong(cursor.getColumnIndex("created_time")));
            jsonObject.put("title", cursor.getString(
                    cursor.getColumnIndex("title")));
            jsonObject.put("favicon", toByte64String(cursor.getBlob(
                    cursor.getColumnIndex("favicon"))));
            jsonObject.put("source_type", cursor.getInt(
                    cursor.getColumnIndex("source_type")));
            jsonObject.put("app_name", cursor.getString(
                    cursor.getColumnIndex("app_name")));
            jsonObject.put("package_name", cursor.getString(
                    cursor.getColumnIndex("package_name")));
            jsonObject.put("package_signature", cursor.getString(
                    cursor.getColumnIndex("package_signature")));
            jsonObject.put("reserved_1",
                    cursor.getLong(cursor.getColumnIndex("reserved_1")));
            jsonObject.put("reserved_2",
                    cursor.getLong(cursor.getColumnIndex("reserved_2")));
            jsonObject.put("reserved_3",
                    cursor.getLong(cursor.getColumnIndex("reserved_3")));
            jsonObject.put("reserved_4", toByte64String(cursor.getBlob(
                    cursor.getColumnIndex("reserved_4"))));
            jsonObject.put("reserved_5", toByte64String(cursor.getBlob(
                    cursor.getColumnIndex("reserved_5"))));
            jsonObject.put("reserved_6", toByte64String(cursor.getBlob(
                    cursor.getColumnIndex("reserved_6"))));
            jsonObject.put("reserved_7", toByte64String(cursor.getBlob(
                    cursor.getColumnIndex("reserved_7"))));
            jsonObject.put("reserved_8", toByte64String(cursor.getBlob(
                    cursor.getColumnIndex("reserved_8"))));
            jsonObject.put("digital_asset_link", toByte64String(
                    cursor.getBlob(cursor.getColumnIndex("digital_asset_link"))));
            jsonObject.put("credential_memo", toByte64String(
                    cursor.getBlob(cursor.getColumnIndex("credential_memo"))));
            jsonObject.put("otp", cursor.getString(
                    cursor.getColumnIndex("otp")));
        } catch (JSONException e) {
            // On failure the partly built object is discarded; the cursor remains open for the
            // caller.
            AppLog.e(TAG, "getSingleServerObject JSONException : " + e.getMessage());
            return null;
        }
        return jsonObject;
    }

    /**
     * EasySignIn or notes json to contentValue
     */
    public static ContentValues getSCloudContentValues(JSONObject json) {
        // Mirrors getServerObject in reverse: JSON keys become columns of the same name, with
        // Base64 blobs decoded back to bytes.
        if (json == null) {
            return null;
        }

        try {
            // A JSON object without table_type throws JSONException here, which the catch below
            // turns into null.
            String tableType = json.getString("table_type");
            switch (tableType) {
                case "easysignin":
                case "notes":
                    break;
                default:
                    // Only easysignin and notes are converted; other types are logged and give
                    // null.
                    AppLog.i(TAG, "unsupported table type : " + tableType);
                    return null;
            }

            ContentValues value = new ContentValues();

            addToContentValue(value, json, "table_type", TYPE_STRING);
            // record_id is copied when present, so JSON from getSingleServerObject keeps its id
            // while JSON from getServerObject simply has none.
            addToContentValue(value, json, "record_id", TYPE_STRING);
            addToContentValue(value, json, "origin_url", TYPE_STRING);
            addToContentValue(value, json, "action_url", TYPE_STRING);
            addToContentValue(value, json, "username_element", TYPE_STRING);
            addToContentValue(value, json, "username_value", TYPE_STRING);
            addToContentValue(value, json, "password_element", TYPE_STRING);

            addToContentValue(value, json, "password_value", TYPE_BLOB);
            addToContentValue(value, json, "host_url", TYPE_STRING);
            addToContentValue(value, json, "ssl_valid", TYPE_INT);
            addToContentValue(value, json, "preferred", TYPE_INT);
            addToContentValue(value, json, "blacklisted_by_user", TYPE_INT);
            addToContentValue(value, json, "use_additional_auth", TYPE_INT);
            addToContentValue(value, json, "created_time", TYPE_LONG);
            addToContentValue(value, json, "modified_time", TYPE_LONG);

            addToContentValue(value, json, "title", TYPE_STRING);
            addToContentValue(value, json, "favicon", TYPE_BLOB);
            addToContentValue(value, json, "source_type", TYPE_INT);
            addToContentValue(value, json, "app_name", TYPE_STRING);
            addToContentValue(value, json, "package_name", TYPE_STRING);
            addToContentValue(value, json, "package_signature", TYPE_STRING);

            addToContentValue(value, json, "reserved_1", TYPE_LONG);
            addToContentValue(value, json, "reserved_2", TYPE_LONG);
            addToContentValue(value, json, "reserved_3", TYPE_LONG);
            // Decoded as blobs, matching the Base64 text getServerObject writes for these names.
            addToContentValue(value, json, "reserved_4", TYPE_BLOB);
            addToContentValue(value, json, "reserved_5", TYPE_BLOB);
            addToContentValue(value, json, "reserved_6", TYPE_BLOB);
            addToContentValue(value, json, "reserved_7", TYPE_BLOB);
            addToContentValue(value, json, "reserved_8", TYPE_BLOB);

            addToContentValue(value, json, "digital_asset_link", TYPE_BLOB);
            addToContentValue(value, json, "credential_memo", TYPE_BLOB);
            addToContentValue(value, json, "otp", TYPE_STRING);

            return value;
        } catch (JSONException | IllegalArgumentException e) {
            AppLog.e(TAG, "getSCloudContentValues", e);
        }
        return null;
    }

    /**
     * EasySignIn or notes json to contentValueList
     */
    @NonNull
    public static List<ContentValues> getSCloudContentValuesList(List<JSONObject> jsonList) {
        // All-or-nothing: one null element, unsupported table_type or conversion failure returns a
        // fresh empty list and discards records already converted. Example: [easysignin, notes,
        // other] gives an empty list, not two entries. jsonList itself must be non-null.
        List<ContentValues> contentValuesList = new ArrayList<>();

        for (JSONObject json : jsonList) {
            if (json == null) {
                // A new empty list is returned, so anything already added to contentValuesList is
                // dropped.
                return new ArrayList<>();
            }
            try {
                // A missing table_type throws JSONException, which the catch turns into an empty
                // result.
                String tableType = json.getString("table_type");
                switch (tableType) {
                    case "easysignin":
                    case "notes":
                        break;
                    default:
                        AppLog.i(TAG, "unsupported table type : " + tableType);
                        return new ArrayList<>();
                }

                ContentValues value = new ContentValues();

                addToContentValue(value, json, "table_type", TYPE_STRING);
                addToContentValue(value, json, "record_id", TYPE_STRING);
                addToContentValue(value, json, "origin_url", TYPE_STRING);
                addToContentValue(value, json, "action_url", TYPE_STRING);
                addToContentValue(value, json, "username_element", TYPE_STRING);
                addToContentValue(value, json, "username_value", TYPE_STRING);
                addToContentValue(value, json, "password_element", TYPE_STRING);

                addToContentValue(value, json, "password_value", TYPE_BLOB);
                addToContentValue(value, json, "host_url", TYPE_STRING);
                addToContentValue(value, json, "ssl_valid", TYPE_INT);
                addToContentValue(value, json, "preferred", TYPE_INT);
                addToContentValue(value, json, "blacklisted_by_user", TYPE_INT);
                addToContentValue(value, json, "use_additional_auth", TYPE_INT);
                addToContentValue(value, json, "created_time", TYPE_LONG);
                addToContentValue(value, json, "modified_time", TYPE_LONG);

                addToContentValue(value, json, "title", TYPE_STRING);
                addToContentValue(value, json, "favicon", TYPE_BLOB);
                addToContentValue(value, json, "source_type", TYPE_INT);
                addToContentValue(value, json, "app_name", TYPE_STRING);
                addToContentValue(value, json, "package_name", TYPE_STRING);
                addToContentValue(value, json, "package_signature", TYPE_STRING);

                addToContentValue(value, json, "reserved_1", TYPE_LONG);
                addToContentValue(value, json, "reserved_2", TYPE_LONG);
                addToContentValue(value, json, "reserved_3", TYPE_LONG);
                addToContentValue(value, json, "reserved_4", TYPE_BLOB);
                addToContentValue(value, json, "reserved_5", TYPE_BLOB);
                addToContentValue(value, json, "reserved_6", TYPE_BLOB);
                addToContentValue(value, json, "reserved_7", TYPE_BLOB);
                addToContentValue(value, json, "reserved_8", TYPE_BLOB);

                addToContentValue(value, json, "digital_asset_link", TYPE_BLOB);
                addToContentValue(value, json, "credential_memo", TYPE_BLOB);
                addToContentValue(value, json, "otp", TYPE_STRING);

                // Added only after every field converted, so a failing record never leaves a
                // partial entry in the list.
                contentValuesList.add(value);
            } catch (JSONException | IllegalArgumentException e) {
                AppLog.e(TAG, "getSCloudContentValues", e);
                return new ArrayList<>();
            }
        }
        return contentValuesList;
    }

    private static void addToContentValue(ContentValues value, JSONObject json, String fieldName, int fieldType)
            throws JSONException {
        // Null targets are ignored quietly instead of throwing, so callers need no null checks of
        // their own.
        if (value == null || json == null) {
            return;
        }

        // Absent keys are skipped, so the ContentValues holds only fields present in the JSON,
        // never a null placeholder for them.
        if (!json.has(fieldName)) {
            return;
        }
        switch (fieldType) {
            case TYPE_INT:
                // getInt and getLong throw JSONException when the stored value cannot be read as a
                // number, which aborts the caller's whole conversion.
                value.put(fieldName, json.getInt(fieldName));
                break;
            case TYPE_LONG:
                value.put(fieldName, json.getLong(fieldName));
                break;
            case TYPE_STRING:
                // getString stores the text as it appears in the JSON, with no Base64 decoding,
                // unlike the TYPE_BLOB case.
                value.put(fieldName, json.getString(fieldName));
                break;
            case TYPE_BLOB:
                // Expects Base64 text, matching what toByte64String writes. Base64.decode reports
                // malformed text with IllegalArgumentException, which the callers also catch.
                value.put(fieldName, fromBase64String(json.getString(fieldName)));
                break;
            default:
                break;
        }
    }

    private static byte[] fromBase64String(String str) {
        // Null or empty text gives a zero-length array rather than null, so the column is written
        // as an empty blob.
        if (str == null || str.length() == 0) {
            return new byte[0];
        }
        // Base64.DEFAULT decoding accepts the single-line NO_WRAP output of toByte64String; for
        // example "AQID" decodes to the bytes 1, 2, 3.
        return Base64.decode(str, Base64.DEFAULT);
    }

    private static String toByte64String(byte[] bytes) {
        // Returns null for empty input instead of "", which makes JSONObject.put drop the key. An
        // empty blob therefore leaves its key out of the JSON, and on import the column is left
        // out, not set to an empty blob.
        if (bytes == null || bytes.length == 0) {
            return null;
        } else {
            // NO_WRAP keeps the text on one line; the bytes 1, 2, 3 encode to "AQID".
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
    }

    /**
     * Copies a fixed set of columns by name; src must be non-null. A column absent from src, or
     * not convertible by the getAs getter, is still written, with a null value, so the result
     * always has every listed key.
     */
    public static ContentValues getEasySignInContentValues(ContentValues src) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("origin_url",
                src.getAsString("origin_url"));
        // Runs before the action_url put below, so that put sets the final action_url value and
        // this call contributes cm_api_support.
        extractValueFromJson(src.getAsString("action_url"), contentValues);
        contentValues.put("action_url",
                src.getAsString("action_url"));
        contentValues.put("username_element",
                src.getAsString("username_element"));
        contentValues.put("username_value",
                src.getAsString("username_value"));
        contentValues.put("password_element",
                src.getAsString("password_element"));
        // getAsByteArray gives null unless the stored value is already a byte array, so no Base64
        // decoding happens on this path.
        contentValues.put("password_value",
                src.getAsByteArray("password_value"));
        contentValues.put("host_url",
                src.getAsString("host_url"));
        // getAsInteger converts compatible stored values and gives null when the key is absent or
        // the value cannot be converted.
        contentValues.put("ssl_valid",
                src.getAsInteger("ssl_valid"));
        contentValues.put("preferred",
                src.getAsInteger("preferred"));
        contentValues.put("blacklisted_by_user",
                src.getAsInteger("blacklisted_by_user"));
        contentValues.put("use_additional_auth",
                src.getAsInteger("use_additional_auth"));
        contentValues.put("created_time",
                src.getAsLong("created_time"));
        contentValues.put("modified_time",
                src.getAsLong("modified_time"));
        contentValues.put("title",
                src.getAsString("title"));
        contentValues.put("favicon",
                src.getAsByteArray("favicon"));
        contentValues.put("source_type",
                src.getAsInteger("source_type"));
        contentValues.put("app_name",
                src.getAsString("app_name"));
        contentValues.put("package_name",
                src.getAsString("package_name"));
        contentValues.put("package_signature",
                src.getAsString("package_signature"));
        contentValues.put("reserved_1",
                src.getAsLong("reserved_1"));
        contentValues.put("reserved_2",
                src.getAsLong("reserved_2"));
        contentValues.put("reserved_3",
                src.getAsLong("reserved_3"));
        contentValues.put("reserved_4",
                src.getAsByteArray("reserved_4"));
        contentValues.put("reserved_5",
                src.getAsByteArray("reserved_5"));
        contentValues.put("reserved_6",
                src.getAsByteArray("reserved_6"));
        contentValues.put("reserved_7",
                src.getAsByteArray("reserved_7"));
        contentValues.put("reserved_8",
                src.getAsByteArray("reserved_8"));
        contentValues.put("digital_asset_link",
                src.getAsByteArray("digital_asset_link"));
        contentValues.put("credential_memo",
                src.getAsByteArray("credential_memo"));
        contentValues.put("otp",
                src.getAsString("otp"));

        // Runs last, once reserved_7 and blacklisted_by_user are copied, because it reads both; it
        // may add id_tz_enc and pw_tz_enc or clear reserved_7.
        extractValuesFromReservedField7(contentValues);
        return contentValues;
    }

    /**
     * Builds the same per-record copies as getEasySignInContentValues but defers reserved_7
     * handling to one batch step after the loop. srcList and its elements must be non-null.
     */
    public static List<ContentValues> getEasySignInContentValuesList(List<ContentValues> srcList) {
        List<ContentValues> contentValuesList = new ArrayList<>();

        for (ContentValues src : srcList) {
            ContentValues contentValues = new ContentValues();

            contentValues.put("origin_url",
                    src.getAsString("origin_url"));
            extractValueFromJson(src.getAsString("action_url"), contentValues);
            contentValues.put("action_url",
                    src.getAsString("action_url"));
            contentValues.put("username_element",
                    src.getAsString("username_element"));
            contentValues.put("username_value",
                    src.getAsString("username_value"));
            contentValues.put("password_element",
                    src.getAsString("password_element"));
            contentValues.put("password_value",
                    src.getAsByteArray("password_value"));
            contentValues.put("host_url",
                    src.getAsString("host_url"));
            contentValues.put("ssl_valid",
                    src.getAsInteger("ssl_valid"));
            contentValues.put("preferred",
                    src.getAsInteger("preferred"));
            contentValues.put("blacklisted_by_user",
                    src.getAsInteger("blacklisted_by_user"));
            contentValues.put("use_additional_auth",
                    src.getAsInteger("use_additional_auth"));
            contentValues.put("created_time",
                    src.getAsLong("created_time"));
            contentValues.put("modified_time",
                    src.getAsLong("modified_time"));
            contentValues.put("title",
                    src.getAsString("title"));
            contentValues.put("favicon",
                    src.getAsByteArray("favicon"));
            contentValues.put("source_type",
                    src.getAsInteger("source_type"));
            contentValues.put("app_name",
                    src.getAsString("app_name"));
            contentValues.put("package_name",
                    src.getAsString("package_name"));
            contentValues.put("package_signature",
                    src.getAsString("package_signature"));
            contentValues.put("reserved_1",
                    src.getAsLong("reserved_1"));
            contentValues.put("reserved_2",
                    src.getAsLong("reserved_2"));
            contentValues.put("reserved_3",
                    src.getAsLong("reserved_3"));
            contentValues.put("reserved_4",
                    src.getAsByteArray("reserved_4"));
            contentValues.put("reserved_6",
                    src.getAsByteArray("reserved_6"));
            contentValues.put("reserved_5",
                    src.getAsByteArray("reserved_5"));
            contentValues.put("reserved_7",
                    src.getAsByteArray("reserved_7"));
            contentValues.put("reserved_8",
                    src.getAsByteArray("reserved_8"));
            contentValues.put("digital_asset_link",
                    src.getAsByteArray("digital_asset_link"));
            contentValues.put("credential_memo",
                    src.getAsByteArray("credential_memo"));
            contentValues.put("otp",
                    src.getAsString("otp"));

            // The list holds references, so the batch step below changes these same ContentValues
            // objects in place.
            contentValuesList.add(contentValues);
        }

        // Results of the reserved_7 step show through contentValuesList because that step works on
        // the same objects.
        extractValuesFromReservedField7(contentValuesList);
        return contentValuesList;
    }

    private static void extractValuesFromReservedField7(ContentValues values) {
        // Leaves the record untouched when reserved_7 is absent, cannot be decrypted, or holds no
        // "&&&" separator.
        if (values == null) {
            return;
        }

        byte[] encryptedMergedTZValue = values.getAsByteArray("reserved_7");
        if (encryptedMergedTZValue == null) {
            return;
        }

        // The decrypted text is expected to hold the id and password joined by "&&&".
        String mergeTZValues = FrameworkHelper.decrypt(encryptedMergedTZValue);
        if (mergeTZValues == null || !mergeTZValues.contains("&&&")) {
            return;
        }
        // Example: "a&&&b" gives ["a", "b"]; "a&&&b&&&c" gives three parts, of which only the
        // first two are used; "a&&&" gives ["a"], because split drops trailing empty strings, and
        // validTZValues rejects it.
        String[] parts = mergeTZValues.split("&&&");
        if (!validTZValues(values, parts)) {
            // A rejected value is cleared from the record instead of producing id_tz_enc and
            // pw_tz_enc.
            values.put("reserved_7", (byte[]) null);
        } else {
            // The id and password are re-encrypted separately, each into its own column.
            values.put("id_tz_enc", FrameworkHelper.encrypt(parts[0]));
            values.put("pw_tz_enc", FrameworkHelper.encrypt(parts[1]));
        }
    }

    private static void extractValuesFromReservedField7(List<ContentValues> values) {

        List<ContentValues> valuesList = new ArrayList<>();
        List<ContentValues> nonEncryptedValue = new ArrayList<>();
        List<byte[]> encryptedValueList = new ArrayList<>();

        // Records without reserved_7 take no further part in this step.
        for (ContentValues v : values) {
            if (v == null) {
                nonEncryptedValue.add(v);
                continue;
            }
            byte[] encryptedValue = v.getAsByteArray("reserved_7");
            if (encryptedValue == null) {
                // nonEncryptedValue
                nonEncryptedValue.add(v);
            } else {
                // valuesList and encryptedValueList grow in step, so position i in one belongs to
                // position i in the other; separateTZValue depends on that pairing.
                valuesList.add(v);
                encryptedValueList.add(encryptedValue);
            }
        }

        // With no reserved_7 values the bulk decrypt call is skipped entirely.
        if (encryptedValueList.isEmpty()) {
            return;
        }

        separateTZValue(valuesList, encryptedValueList);
    }

    private static void separateTZValue(List<ContentValues> valuesList, List<byte[]> encryptedValueList) {
        AppLog.i(TAG, "Separate value List");
        List<String[]> separatedValueList = new ArrayList<>();
        List<String> originalIdList = new ArrayList<>();
        List<String> originalPwdList = new ArrayList<>();

        // Entry i of the decrypted list is treated as belonging to valuesList entry i; the loops
        // below read separatedValueList by valuesList index, so one decrypted entry per record is
        // needed.
        List<String> decryptedPwdList = DBUtil.bulkFrameworkHelperDecryptPwdList(encryptedValueList);
        for (int i = 0; i < decryptedPwdList.size(); i++) {
            String oneDecryptedPwd = decryptedPwdList.get(i);
            // A null slot marks a record whose reserved_7 could not be split, and later loops
            // leave it unchanged.
            if (oneDecryptedPwd == null || !oneDecryptedPwd.contains("&&&")) {
                separatedValueList.add(i, null);
            } else {
                String[] parts = decryptedPwdList.get(i).split("&&&");
                if (!validTZValues(valuesList.get(i), parts)) {
                    // A one-element array marks a record that failed validTZValues, so its
                    // reserved_7 is cleared later.
                    separatedValueList.add(i, new String[]{"needtoupdateagain"});
                } else {
                    separatedValueList.add(i, parts);
                    // Ids and passwords are collected only for valid records, in record order, so
                    // the encrypted lists line up with valid records alone.
                    originalIdList.add(parts[0]);
                    originalPwdList.add(parts[1]);
                }
            }
        }

        // With no valid record, invalid records still get reserved_7 cleared and the bulk encrypt
        // calls are skipped.
        if (originalIdList.isEmpty() || originalPwdList.isEmpty()) {
            if (!decryptedPwdList.isEmpty()) {
                for (int i = 0; i < valuesList.size(); i++) {
                    if (separatedValueList.get(i) == null) {
                        continue;
                    }
                    if (separatedValueList.get(i).length == 1) {
                        // RESERVED7 holds invalid id or password values
                        valuesList.get(i).put("reserved_7", (byte[]) null);
                    }
                }
            }
            return;
        }

        // Ids and passwords are encrypted in two bulk calls, one per list.
        List<byte[]> encryptedIdList = DBUtil.bulkFrameworkHelperEncryptPwdList(originalIdList);
        List<byte[]> encryptedPwdList = DBUtil.bulkFrameworkHelperEncryptPwdList(originalPwdList);

        // An empty or mismatched result returns without touching any record, so invalid records
        // then keep their reserved_7.
        if (encryptedIdList.isEmpty() || encryptedIdList.size() != encryptedPwdList.size()) {
            return;
        }

        // index advances only on valid records. Example: records A valid, B without separator, C
        // invalid, D valid give slots [parts, null, marker, parts]; A gets encrypted entry 0, B is
        // skipped, C has reserved_7 cleared, D gets entry 1.
        int index = 0;
        for (int i = 0; i < valuesList.size(); i++) {
            if (separatedValueList.get(i) == null) {
                continue;
            }
            if (separatedValueList.get(i).length >= 2) {
                valuesList.get(i).put("id_tz_enc", encryptedIdList.get(index));
                // The post-increment moves index on only after both columns of this record use the
                // same position.
                valuesList.get(i).put("pw_tz_enc", encryptedPwdList.get(index++));
            } else {
                // RESERVED7 holds invalid id or password values
                valuesList.get(i).put("reserved_7", (byte[]) null);
            }
        }
    }

    private static boolean validTZValues(ContentValues values, String[] parts) {
        boolean availableValue = true;
        // Fewer than two parts means no password part, so the value is rejected.
        if (parts.length < 2) {
            availableValue = false;
            AppLog.e(TAG, "validTZValues RESERVED_7.length < 2");
        } else {
            String userName = parts[0];
            // An id of the literal text "null", in any letter case such as "NULL", is accepted
            // only when blacklisted_by_user is a non-zero integer.
            if (userName != null
                    && userName.toLowerCase().equals("null")) {
                // getAsInteger gives null when the column is absent or not convertible, which
                // counts the same as 0.
                if (values.getAsInteger("blacklisted_by_user") == null
                        || values.getAsInteger("blacklisted_by_user") == 0) {
                    availableValue = false;
                }
            }

            String password = parts[1];
            // The password part follows the same rule. Example: ["null", "pw"] is valid with
            // blacklisted_by_user 1 and invalid with 0 or no value.
            if (password != null
                    && password.toLowerCase().equals("null")) {
                if (values.getAsInteger("blacklisted_by_user") == null
                        || values.getAsInteger("blacklisted_by_user") == 0) {
                    availableValue = false;
                }
            }

            if (!availableValue) {
                AppLog.e(TAG, "userName or password is null");
            }
        }
        return availableValue;
    }

    private static void validPasskeyUsername(ContentValues values) {
        // for passkey sync data
        AppLog.e(TAG, "validPasskeyUsername");
        // May be null when the JSON had no username; TextUtils.isEmpty then treats the decrypted
        // result as empty.
        String username = values.getAsString("username");
        // Repair is attempted only when simpleDecrypt yields null or an empty string.
        if (TextUtils.isEmpty(FrameworkHelper.simpleDecrypt(username))) {
            AppLog.e(TAG, "validPasskeyUsername fail");

            String usernameTz = values.getAsString("username_tz_enc");
            if (!TextUtils.isEmpty(usernameTz)) {
                // username_tz_enc is still Base64 text from the JSON at this point, so it is
                // decoded to bytes before FrameworkHelper.decrypt.
                usernameTz = FrameworkHelper.decrypt(fromBase64String(usernameTz));
                AppLog.i(TAG, "validPasskeyUsername using USERNAME_TZ_ENC");
            }

            // With no usable replacement the original username is kept and written back unchanged;
            // otherwise the decrypted text is re-encrypted with simpleEncrypt.
            username = (TextUtils.isEmpty(usernameTz)) ? username : FrameworkHelper.simpleEncrypt(usernameTz);
            values.put("username", username);
        }
    }
}
