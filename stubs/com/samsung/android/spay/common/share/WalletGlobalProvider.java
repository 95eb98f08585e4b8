// Stand-in for the wallet app's provider of its global settings (content://com.samsung.android.spay.common.share/global),
// another app that is not had here: the settings live in memory, PUT_global stores the bundle's "value" under the
// key it names and GET_global answers it in "value", as WalletGlobalProviderHelper calls them. Tests register it.
package com.samsung.android.spay.common.share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WalletGlobalProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.spay.common.share";
    private final Map<String, String> values = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String key, Bundle extras) {
        if ("PUT_global".equals(method) && extras != null && extras.getString("value") != null) {
            values.put(key, extras.getString("value"));
        } else if ("GET_global".equals(method)) {
            Bundle answer = new Bundle();
            answer.putString("value", values.get(key));
            return answer;
        }
        return null;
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
