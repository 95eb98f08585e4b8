/*
 * Lets the cloud sync side read and write the easysignin table through one content URI, handing
 * every operation to WebSigninDBManager. Inserts and updates give the manager both the raw values
 * and the easysignin form produced by SyncDataConverter and use its local-only paths. Deletes use
 * its SCloud local delete. Any URI other than the sclouddata path throws IllegalArgumentException.
 */
package com.samsung.android.samsungpass.websignin.signindb;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.SyncDataConverter;

import androidx.annotation.NonNull;

public class SCloudProvider extends ContentProvider implements DataBaseConst {

    /**
     * Match code for the sclouddata path under the scloud authority.
     */
    public static final int SCLOUD = 1;

    private static final String TAG = SCloudProvider.class.getSimpleName();
    private static final UriMatcher mUriMatcher;

    static {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI("com.samsung.android.samsungpass.scloud", "sclouddata", SCLOUD);
    }

    @Override
    public boolean onCreate() {
        AppLog.d(TAG, "onCreate");
        return true;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        AppLog.i(TAG, "insert");
        switch (mUriMatcher.match(uri)) {
            case SCLOUD:
                // The row id returned by insertLocalOnly becomes the last segment of the returned
                // URI.
                return ContentUris.withAppendedId(
                        uri,
                        WebSigninDBManager.getInstance(getContext())
                                .insertLocalOnly(values, SyncDataConverter.getEasySignInContentValues(values)));
            default:
                throw new IllegalArgumentException("insert - Unknown URI : " + uri);
        }
    }

    @Override
    public Cursor query(@NonNull Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        AppLog.i(TAG, "query");
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (mUriMatcher.match(uri)) {
            case SCLOUD:
                // Queries run against easysignin with the caller's projection, selection,
                // arguments and sort order passed through unchanged.
                qb.setTables("easysignin");

                return WebSigninDBManager.getInstance(getContext())
                        .query(qb, uri, projection, selection, selectionArgs, sortOrder);
            default:
                throw new IllegalArgumentException("query - Unknown URI : " + uri);
        }
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        AppLog.i(TAG, "update");
        switch (mUriMatcher.match(uri)) {
            case SCLOUD:
                // Returns the count reported by updateLocalOnly, with the caller's selection and
                // arguments passed on as given.
                return WebSigninDBManager.getInstance(getContext())
                        .updateLocalOnly(values, SyncDataConverter.getEasySignInContentValues(values), selection, selectionArgs);
            default:
                throw new IllegalArgumentException("update - Unknown URI : " + uri);
        }
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        AppLog.i(TAG, "delete");
        switch (mUriMatcher.match(uri)) {
            case SCLOUD:
                // Removal goes to deleteSCloudLocal with the caller's selection, and its result is
                // returned.
                return WebSigninDBManager.getInstance(getContext())
                        .deleteSCloudLocal(selection, selectionArgs);
            default:
                throw new IllegalArgumentException("delete - Unknown URI : " + uri);
        }
    }
}
