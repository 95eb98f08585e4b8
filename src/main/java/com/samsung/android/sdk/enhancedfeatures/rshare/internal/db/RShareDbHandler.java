/*
 * Each method hands its arguments unchanged to the ContentResolver given at construction and
 * returns its result, so the URI alone picks the table and filter as RShareProvider routes it.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.db;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShare;

import java.util.ArrayList;

/**
 * Reads and writes the share store (RShareProvider) through the app's content resolver.
 */
public class RShareDbHandler {
    private final ContentResolver mResolver;

    public RShareDbHandler(ContentResolver resolver) {
        mResolver = resolver;
    }

    /**
     * ContentResolver.query may return null, so callers check the cursor before reading it.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public Uri insert(Uri uri, ContentValues values) {
        return mResolver.insert(uri, values);
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mResolver.update(uri, values, selection, selectionArgs);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mResolver.delete(uri, selection, selectionArgs);
    }

    /**
     * Every batch goes to RShare.AUTHORITY. A RemoteException is rethrown as
     * OperationApplicationException with only its message, so callers catch one checked type.
     */
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        try {
            return mResolver.applyBatch(RShare.AUTHORITY, operations);
        } catch (RemoteException e) {
            throw new OperationApplicationException(e.getMessage());
        }
    }
}
