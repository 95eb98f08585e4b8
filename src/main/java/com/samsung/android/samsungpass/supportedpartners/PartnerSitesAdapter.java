package com.samsung.android.samsungpass.supportedpartners;

import android.content.Context;
import android.database.Cursor;

/**
 * The stored partner sites: each row shows the site's title and its address.
 */
public class PartnerSitesAdapter extends PartnerCursorAdapter {

    public PartnerSitesAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    @Override
    protected String getName(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow("site_title"));
    }

    @Override
    protected String getAddress(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow("site_url"));
    }
}
