/*
 * Exposes the setting table through one content URI and a call method, both centred on a
 * Wi-Fi-only status held by SettingDBManager. Inserts and updates go to SettingDBManager, queries
 * run on the setting table through WebSigninDBManager, and delete changes nothing and returns 0.
 * call lets a client read or write the sync_wifi_only value in a Bundle without a cursor.
 */
package com.samsung.android.samsungpass.db.setting;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.samsungpass.db.CloudSyncable;
import com.samsung.android.samsungpass.common.db.settingdb.SettingDBManager;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.helper.Logger;

public class SettingDBProvider extends ContentProvider implements CloudSyncable {

    private static final String logTag = SettingDBProvider.class.getSimpleName();

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("com.samsung.android.samsungpass.setting", "setting", 1);
    }

    @Override
    public boolean onCreate() {

        Logger.d(logTag, "onCreate");

        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Logger.d(logTag, "insert");
        switch (uriMatcher.match(uri)) {
            case 1:
                // The returned id is appended to the URI, so id 1 gives .../setting/1.
                long id = SettingDBManager.getInstance(getContext()).insertWifiOnlyStatus(values);
                return ContentUris.withAppendedId(uri, id);
            default:
                throw new IllegalArgumentException("insert - Unknown URI : " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        Logger.w(logTag, "update");
        switch (uriMatcher.match(uri)) {
            case 1:
                // Only the values are passed on, and selection and selectionArgs go unused, so
                // SettingDBManager alone decides which rows the update covers.
                return SettingDBManager.getInstance(getContext()).updateWifiOnlyStatus(values);
            default:
                throw new IllegalArgumentException("update - Unknown URI : " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Logger.d(logTag, "query");

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        switch(uriMatcher.match(uri)) {
            case 1:
                queryBuilder.setTables("setting");
                return WebSigninDBManager.getInstance(getContext()).query(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
            default:
                throw new IllegalArgumentException("query - Unknown URI : " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        Logger.w(logTag, "delete");
        return 0;
    }

    // Reads or writes the Wi-Fi-only sync setting on behalf of the sync client.
    @Override
    public Bundle call(String method, String arg, Bundle extras) {

        Logger.d(logTag, "call");

        // extras must be non-null here, and a missing key returns an empty Bundle before method is
        // examined.
        String key = extras.getString("key");

        if (key == null) {
            Logger.w(logTag, method + " : no key!");
            return new Bundle();
        }

        // A switch on a String throws NullPointerException if method is null, and any method other
        // than isEnabledItemWifiOnly falls through to the empty Bundle.
        switch (method) {
            case "isEnabledItemWifiOnly":
                if ("UploadSamsungpass".equals(key)) {

                    // equals is called on arg, so arg must be non-null once the key matches;
                    // values other than GETDB and SETDB do nothing.
                    if (arg.equals("GETDB")) {
                        return getSyncWifiBundle();
                    } else if (arg.equals("SETDB")) {
                        // SETDB does not return early, so the caller gets an empty Bundle after
                        // the write.
                        saveSyncWifiBundle(extras);
                    }
                }
                break;
        }
        return new Bundle();
    }

    private Bundle getSyncWifiBundle() {
        Bundle bundle = new Bundle();
        int value = SettingDBManager.getInstance(getContext()).getEnabledWifiOnly();
        // The caller reads the setting back under the key value, the same key saveSyncWifiBundle
        // reads when writing.
        bundle.putInt("value", value);
        return bundle;
    }

    private void saveSyncWifiBundle(Bundle extras) {
        ContentValues values = new ContentValues();
        // Bundle.getInt returns 0 when value is absent, so a SETDB call without it stores 0.
        values.put("sync_wifi_only", extras.getInt("value"));
        SettingDBManager.getInstance(getContext()).setEnabledWifiOnly(values);
    }
}
