package com.samsung.android.samsungpass.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;

/**
 * The saved sign-ins of the older sites list: one row per easysignin row of the cursor, its title
 * and its user name (stored encrypted, shown decrypted). The row id is the row's _id.
 */
public class WebListAdapter extends CursorAdapter {

    public WebListAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        ((TextView) view.findViewById(android.R.id.text2)).setText(
                FrameworkUtils.simpleDecrypt(cursor.getString(cursor.getColumnIndexOrThrow("username_value"))));
    }
}
