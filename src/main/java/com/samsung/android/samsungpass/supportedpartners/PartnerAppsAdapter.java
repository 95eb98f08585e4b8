package com.samsung.android.samsungpass.supportedpartners;

import android.content.Context;
import android.database.Cursor;

/**
 * The stored partner apps: each row shows the app's name and its package.
 */
public class PartnerAppsAdapter extends PartnerCursorAdapter {

    public PartnerAppsAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    @Override
    protected String getName(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow("app_name"));
    }

    @Override
    protected String getAddress(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
    }
}
