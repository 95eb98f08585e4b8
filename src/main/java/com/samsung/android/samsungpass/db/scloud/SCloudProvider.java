/*
 * Receives sync data for one URI and stores it locally without pushing it back to the server,
 * pairing each write with easysignin values derived from the same input. Reads are served from the
 * easysignin table, and delete is accepted but changes nothing and reports 0 rows.
 */
package com.samsung.android.samsungpass.db.scloud;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.samsung.android.samsungpass.db.CloudSyncable;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.scloud.SyncDataConverter;

/**
 * Accepts sync data under sclouddata. Each insert or update also derives easysignin values from
 * the same input and hands both sets to WebSigninDBManager in one call.
 */
public class SCloudProvider extends ContentProvider implements CloudSyncable {

    private static final String logTag = SCloudProvider.class.getSimpleName();

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only the sclouddata path under the com.samsung.android.samsungpass.scloud authority is
        // recognised, and it is code 1 in every switch below.
        uriMatcher.addURI("com.samsung.android.samsungpass.scloud", "sclouddata", 1);
    }

    @Override
    public boolean onCreate() {

        Logger.w(logTag, "onCreate");

        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Logger.d(logTag, "insert");

        switch(uriMatcher.match(uri)) {
            case 1:
                ContentValues easySignInValues = SyncDataConverter.getEasySignInContentValues(values);
                // insertLocalOnly receives the raw sync values and the derived easysignin values
                // together, and its row id becomes the last URI segment, so id 3 gives
                // .../sclouddata/3.
                long id = WebSigninDBManager.getInstance(getContext()).insertLocalOnly(values, easySignInValues);
                return ContentUris.withAppendedId(uri, id);
            default:
                throw new IllegalArgumentException("insert - Unknown URI : " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        Logger.d(logTag, "update");

        switch(uriMatcher.match(uri)) {
            case 1:
                ContentValues easySignInValues = SyncDataConverter.getEasySignInContentValues(values);
                // The selection and its arguments are forwarded unchanged, so the returned count
                // is whatever WebSigninDBManager reports for that selection.
                return WebSigninDBManager.getInstance(getContext()).updateLocalOnly(values, easySignInValues, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("update - Unknown URI : " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        Logger.d(logTag, "delete");

        // Always reports zero rows deleted, whatever the URI or selection; it neither matches the
        // URI nor throws for unknown ones.
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Logger.d(logTag, "query");

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        switch(uriMatcher.match(uri)) {
            case 1:
                // Although writes arrive as sclouddata, queries read the easysignin table.
                queryBuilder.setTables("easysignin");
                return WebSigninDBManager.getInstance(getContext()).query(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
            default:
                throw new IllegalArgumentException("query - Unknown URI : " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
