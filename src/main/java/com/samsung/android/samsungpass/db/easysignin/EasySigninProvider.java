/*
 * Exposes the easysignin table through one content URI and passes every operation to
 * WebSigninDBManager. Inserts and updates reach both local storage and the server, while deletes
 * touch local data only. Any other URI makes each of these operations throw
 * IllegalArgumentException.
 */
package com.samsung.android.samsungpass.db.easysignin;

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

public class EasySigninProvider extends ContentProvider implements CloudSyncable {

    private static final String logTag = EasySigninProvider.class.getSimpleName();

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only the authority com.samsung.android.samsungpass.easysignin with path easysignin maps
        // to code 1, and everything else matches UriMatcher.NO_MATCH (-1).
        uriMatcher.addURI("com.samsung.android.samsungpass.easysignin", "easysignin", 1);
    }

    @Override
    public boolean onCreate() {

        Logger.d(logTag, "onCreate");

        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Logger.d(logTag, "insert");

        switch(uriMatcher.match(uri)) {
            case 1:
                // The true flag is passed with the values to the local-and-server insert, and the
                // returned row id is appended to the request URI, so id 7 yields .../easysignin/7.
                long id = WebSigninDBManager.getInstance(getContext()).insertLocalAndServer(values, true);
                return ContentUris.withAppendedId(uri, id);
            default:
                // The message includes the match result, which is always -1 here because only code
                // 1 is registered.
                throw new IllegalArgumentException("insert - Unknown URI : " + uri + " " + uriMatcher.match(uri));
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        Logger.d(logTag, "update");

        switch(uriMatcher.match(uri)) {
            case 1:
                return WebSigninDBManager.getInstance(getContext()).updateLocalAndServer(values, selection, selectionArgs);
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
                // The table is fixed to easysignin before the builder is handed over, so callers
                // cannot pick another table through the URI.
                queryBuilder.setTables("easysignin");
                return WebSigninDBManager.getInstance(getContext()).query(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
            default:
                throw new IllegalArgumentException("query - Unknown URI : " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        Logger.d(logTag, "delete");

        switch(uriMatcher.match(uri)) {
            case 1:
                return WebSigninDBManager.getInstance(getContext()).deleteLocal(selection, selectionArgs);
            default:
                throw new IllegalArgumentException("delete - Unknown URI : " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
