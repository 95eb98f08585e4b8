/*
 * Feeds a list view from a fixed copy of the partner list, showing a filtered and sorted subset.
 * The full list keeps the order given at construction, and the shown list is always rebuilt from
 * it, so every filter result or sort choice starts from that order. The filter matches names
 * case-insensitively in a background pass and publishes its matches through the same sort, while
 * sortBy re-sorts whatever is currently shown. Each row shows the name and an open or download
 * label taken from the installed flag.
 */
package com.samsung.android.samsungpass.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The partner apps of the older partners screen: each app's name, and whether it is installed
 * (opened on a tap) or not (its store page). Sort 0 keeps the server's order (newest first), sort 1
 * orders by name; the filter keeps the apps whose name holds the search text.
 */
public class PartnerAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    /**
     * Never changed after construction, so the filter's background pass can read it while the list
     * is on screen.
     */
    private final List<PartnerItem> all;
    /**
     * What the rows show; sortBy and the filter replace it rather than edit it.
     */
    private List<PartnerItem> shown;
    private String searchQuery;
    /**
     * Starts at 0, so the construction order holds until sortBy is called.
     */
    private int sortType;

    public PartnerAdapter(Context context, ArrayList<PartnerItem> items) {
        this.context = context;
        this.all = new ArrayList<>(items);
        this.shown = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public PartnerItem getItem(int position) {
        return shown.get(position);
    }

    public PartnerItem getPartner(int position) {
        return getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's place in the shown list, so it changes whenever a filter or sort
        // moves the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        PartnerItem item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.isInstalled() ? R.string.partner_open_uilists : R.string.download);
        return view;
    }

    public void sortBy(int sortType) {
        this.sortType = sortType;
        // Passing the current shown list keeps the active filter while changing the order.
        shown = sorted(shown);
        notifyDataSetChanged();
    }

    public void setSearchQuery(String query) {
        searchQuery = query;
    }

    private List<PartnerItem> sorted(List<PartnerItem> items) {
        List<PartnerItem> result = new ArrayList<>();
        // Walks the full list rather than the input so that sort 0 restores construction order,
        // and contains compares by identity since PartnerItem does not override equals; for
        // example, shown [C, A] taken from all [A, B, C] becomes [A, C].
        for (PartnerItem item : all) {
            if (items.contains(item)) {
                result.add(item);
            }
        }
        if (sortType == 1) {
            Collections.sort(result, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        }
        return result;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes the empty string, which every name contains, so
                // clearing the search shows all apps.
                String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<PartnerItem> matches = new ArrayList<>();
                for (PartnerItem item : all) {
                    if (item.getName().toLowerCase(Locale.ROOT).contains(query)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = sorted((List<PartnerItem>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    public static class PartnerItem {
        private final String name;
        private final boolean installed;
        private final String storeUrl;
        private final String packageName;

        public PartnerItem(String name, String iconUrl, boolean installed, String storeUrl, String packageName,
                           String minimumVersion, String versionName) {
            this.name = name;
            this.installed = installed;
            this.storeUrl = storeUrl;
            this.packageName = packageName;
        }

        public String getName() {
            return name;
        }

        public boolean isInstalled() {
            return installed;
        }

        public String getStoreUrl() {
            return storeUrl;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
