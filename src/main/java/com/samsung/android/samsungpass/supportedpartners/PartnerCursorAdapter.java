package com.samsung.android.samsungpass.supportedpartners;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.samsung.android.samsungpass.supportedpartners.db.PartnerDbHelper;

/**
 * The fragment screens' partner list over the stored rows: a name and an address a row, sorted
 * again from the store when the sort order changes. (The list screens' PartnerAdapter is a list
 * adapter of another form.)
 */
public abstract class PartnerCursorAdapter extends CursorAdapter {

    protected PartnerCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    /** The row's name and the address it shows under it. */
    protected abstract String getName(Cursor cursor);

    protected abstract String getAddress(Cursor cursor);

    public void setSortOrder(int sortIndex, String tableName) {
        changeCursor(PartnerDbHelper.getInstance().getPartnerCursor(tableName, sortIndex));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(getName(cursor));
        ((TextView) view.findViewById(android.R.id.text2)).setText(getAddress(cursor));
    }
}
