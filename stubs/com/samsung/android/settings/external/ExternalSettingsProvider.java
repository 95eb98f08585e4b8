// Stand-in for com.samsung.android.settings.external.ExternalSettingsProvider (the phone maker's Settings
// app integration, not served here): a content provider that keeps the menu entries its subclass adds,
// hands them to the Settings app's "get_menu_list" call, and reports a changed entry through the content
// resolver.
package com.samsung.android.settings.external;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ExternalSettingsProvider extends ContentProvider {
    private final Map<String, DynamicMenuData> menuData = new LinkedHashMap<>();
    private String authority;

    public abstract void onCreateData();

    public abstract boolean onCheckedChanged(String key, boolean checked);

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        authority = info == null ? null : info.authority;
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        onCreateData();
        return true;
    }

    public void addMenuData(DynamicMenuData data) {
        menuData.put(data.getKey(), data);
    }

    public DynamicMenuData getMenuData(String key) {
        return menuData.get(key);
    }

    public void reportDataChange(String key) {
        getContext().getContentResolver().notifyChange(Uri.parse("content://" + authority + "/" + key), null);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"get_menu_list".equals(method)) {
            return null;
        }
        ArrayList<Bundle> list = new ArrayList<>();
        for (DynamicMenuData data : menuData.values()) {
            list.add(data.toBundle());
        }
        Bundle result = new Bundle();
        result.putParcelableArrayList("menu_list", list);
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
