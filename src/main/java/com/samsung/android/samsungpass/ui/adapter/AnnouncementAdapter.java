/*
 * Shows announcements in a list view, one row per item with its title and date, and counts how
 * many are still new. The list is the caller's own, held without copying, so changes made to it
 * show once the view redraws. markRead clears an item's new flag, which lowers the unread count
 * and unbolds its title unless the item is important.
 */
package com.samsung.android.samsungpass.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import java.util.ArrayList;

/**
 * Rows of the older announcement list: the title (bold while unread) and the date.
 */
public class AnnouncementAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AnnouncementItem> items;

    public AnnouncementAdapter(Context context, ArrayList<AnnouncementItem> items) {
        this.context = context;
        this.items = items;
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
        return position;
    }

    /**
     * Counts the items whose new flag is set; an empty list gives 0.
     */
    public int getUnreadCount() {
        int count = 0;
        for (AnnouncementItem item : items) {
            if (item.isNew) {
                count++;
            }
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and every field it shows is set again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.announcement_list_item, parent, false);
        AnnouncementItem item = items.get(position);
        TextView title = view.findViewById(R.id.announcement_item_title);
        title.setText(item.title);
        // The title is bold when the item is new or marked important, so an important item stays
        // bold after it is read.
        title.setTypeface(null, item.isNew || item.important ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) view.findViewById(R.id.announcement_item_date)).setText(item.date);
        return view;
    }

    /** One announcement; its title is its key in the announcement store. */
    public static class AnnouncementItem {
        private final String title;
        private final String date;
        private final int contentType;
        private final String content;
        private final long timestamp;
        /**
         * The only mutable field: markRead turns it from true to false, and nothing turns it back.
         */
        private boolean isNew;
        private final boolean important;

        public AnnouncementItem(String title, String date, int contentType, String content, long timestamp, boolean isNew, boolean important) {
            this.title = title;
            this.date = date;
            this.contentType = contentType;
            this.content = content;
            this.timestamp = timestamp;
            this.isNew = isNew;
            this.important = important;
        }

        /**
         * The id is the title, so two announcements with the same title share an id.
         */
        public String getId() {
            return title;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public int getContentType() {
            return contentType;
        }

        public String getContent() {
            return content;
        }

        public void markRead() {
            isNew = false;
        }
    }
}
