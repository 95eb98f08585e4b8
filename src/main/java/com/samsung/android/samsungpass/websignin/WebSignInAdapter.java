/*
 * Draws each row from an in-memory list of WebSignInItem values, reusing the same row layout for
 * headers and entries. A type-0 row hides its user name and icon and cannot be clicked. Icons are
 * decoded from the favicon bytes every time a row is bound.
 */
package com.samsung.android.samsungpass.websignin;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in list's rows: headers show their title only, entries their title, user name and icon.
 */
class WebSignInAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter's own list; setItems copies into it instead of keeping the caller's list.
     */
    private final List<WebSignInItem> items = new ArrayList<>();

    WebSignInAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so the list shows the new rows only after the caller
     * does.
     */
    void setItems(List<WebSignInItem> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the items, so they stay the same when the list is refilled in the same
        // order.
        return items.get(position).id;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers (type 0) cannot be clicked; every other type can.
        return items.get(position).type != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the views of its old item, so each field below is set again for
        // both row types.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.web_sign_in_list_row, parent, false);
        WebSignInItem item = items.get(position);
        ((TextView) row.findViewById(R.id.web_sign_in_row_title)).setText(item.title);
        TextView username = row.findViewById(R.id.web_sign_in_row_username);
        username.setText(item.username);
        username.setVisibility(item.type == 0 ? View.GONE : View.VISIBLE);
        ImageView icon = row.findViewById(R.id.web_sign_in_row_icon);
        // Null or empty bytes clear the image, so a recycled row never keeps an old icon; bytes
        // that cannot be decoded give a null bitmap, which clears it as well.
        if (item.favicon != null && item.favicon.length > 0) {
            icon.setImageBitmap(BitmapFactory.decodeByteArray(item.favicon, 0, item.favicon.length));
        } else {
            icon.setImageDrawable(null);
        }
        icon.setVisibility(item.type == 0 ? View.GONE : View.VISIBLE);
        return row;
    }
}
