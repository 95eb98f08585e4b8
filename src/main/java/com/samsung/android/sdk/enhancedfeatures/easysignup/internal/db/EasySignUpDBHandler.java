/*
 * Routes content-URI calls to the sign-up database by taking the table name from the URI's last
 * path segment, so a URI ending in /PolicyTable reads or writes PolicyTable. Selection, arguments
 * and sort order pass to SQLite unchanged.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads and writes the sign-up tables by content URI (AuthTable, GldTable, PolicyTable), over
 * the sign-up database. The table is the URI's last path segment.
 */
public class EasySignUpDBHandler {
    private static EasySignUpDBHandler sInstance;
    private final EasySignUpDBHelper mHelper;

    private EasySignUpDBHandler(Context context) {
        mHelper = EasySignUpDBHelper.getInstance(context);
    }

    /**
     * Creates the shared handler on the first call that has a non-null context; until then, a call
     * with a null context returns null.
     */
    public static synchronized EasySignUpDBHandler getInstance(Context context) {
        if (sInstance == null && context != null) {
            sInstance = new EasySignUpDBHandler(context);
        }
        return sInstance;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mHelper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(uri.getLastPathSegment(), null, values);
        // SQLite's insert returns -1 on failure, which becomes null here; otherwise the new row id
        // is appended, so row 5 gives the URI plus /5.
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
    }
}
