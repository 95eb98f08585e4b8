// Stand-in for the digital key app's main-card provider (content://com.samsung.android.digitalkey.maincardinfo),
// which is not on this machine: it keeps the keys registered with it, each as one JSON object, and
// hands the list back through call(), the way the pass app reads it.
package com.samsung.android.digitalkey;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class MainCardInfoProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.digitalkey.maincardinfo";
    private static final String METHOD_KEY_MODEL_LIST = "extra_keyModel_List";
    private static final ArrayList<String> KEYS = new ArrayList<>();

    /** A key registered in the digital key app, as the JSON object it stores. */
    public static synchronized void addKey(String keyJson) {
        KEYS.add(keyJson);
    }

    public static synchronized void clear() {
        KEYS.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        if (!METHOD_KEY_MODEL_LIST.equals(method)) {
            return null;
        }
        Bundle result = new Bundle();
        result.putStringArrayList(METHOD_KEY_MODEL_LIST, new ArrayList<>(KEYS));
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
