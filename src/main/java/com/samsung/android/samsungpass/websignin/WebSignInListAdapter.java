/*
 * Draws the easy sign-in rows straight from the content provider's cursor: the title, the user
 * name after FrameworkUtils.simpleDecrypt, and the favicon. Filtering calls the filter provider,
 * which queries the same provider URI again with the text from setQuery, not with the constraint
 * that the filter passes in. setQuery must therefore be called before the filter runs, or the old
 * text is used.
 */
package com.samsung.android.samsungpass.websignin;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;

/**
 * The easy sign-in list's rows from the provider's cursor. Its filter queries the provider again for the rows
 * whose title or address holds the search text.
 */
class WebSignInListAdapter extends CursorAdapter {
    /**
     * Read by the filter provider at query time; starts empty, which matches every row.
     */
    private String query = "";

    WebSignInListAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        // For example, setQuery("mail") gives the pattern "%mail%" for both title and host_url;
        // results are sorted by title without regard to case.
        setFilterQueryProvider(constraint -> context.getContentResolver().query(DataBaseConst.EASYSIGNIN_URI,
                DataBaseConst.SIGN_IN_INFO_LIST_PROJECTION, "title LIKE ? OR host_url LIKE ?",
                new String[]{"%" + query + "%", "%" + query + "%"}, "title COLLATE NOCASE"));
    }

    void setQuery(String query) {
        // null becomes "", whose pattern "%%" matches every row.
        this.query = query == null ? "" : query;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The same row layout as WebSignInAdapter; bindView fills it.
        return LayoutInflater.from(context).inflate(R.layout.web_sign_in_list_row, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.web_sign_in_row_title)).setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        ((TextView) view.findViewById(R.id.web_sign_in_row_username)).setText(
                FrameworkUtils.simpleDecrypt(cursor.getString(cursor.getColumnIndexOrThrow("username_value"))));
        // Each column is looked up by name; getColumnIndexOrThrow throws IllegalArgumentException
        // if the projection lacks it.
        byte[] favicon = cursor.getBlob(cursor.getColumnIndexOrThrow("favicon"));
        ImageView icon = view.findViewById(R.id.web_sign_in_row_icon);
        // Null or empty blobs clear the image, so a recycled row does not keep the icon from a
        // previous row.
        if (favicon != null && favicon.length > 0) {
            icon.setImageBitmap(BitmapFactory.decodeByteArray(favicon, 0, favicon.length));
        } else {
            icon.setImageDrawable(null);
        }
    }
}
