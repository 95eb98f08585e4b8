/*
 * Holds every partner item in one list and the visible ones in another, and serves the visible
 * list to a list view as rows of name and status. Both lists follow the current sort order:
 * setSortType sorts them again and redraws. The filter from getFilter picks matches from the full
 * list on a worker thread, then swaps them in as the visible list, sorts that and redraws. The
 * full list is locked while it is sorted or copied, so the worker thread never reads it mid-sort.
 */
package com.samsung.android.samsungpass.supportedpartners;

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
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * List of partners shown by the supported apps and sites screens: sorted by sort type (0 newest
 * first, 1 by name, as PartnersDBManager sorts the stored lists) and filtered by the search text,
 * which a name must contain (case ignored).
 */
public abstract class BasePartnerAdapter<T extends BasePartnerAdapter.Item> extends BaseAdapter implements Filterable {
    public interface Item {
        String getName();

        long getTime();

        /** What the item's status line says. */
        String getStatus(Context context);
    }

    private final Context context;
    private final List<T> all;
    private List<T> shown;
    private String searchText;
    private int sortType = 1;

    protected BasePartnerAdapter(Context context, List<T> items) {
        this.context = context;
        // Both lists are copies, so sorting and filtering never reorder the caller's list; an
        // empty list gives zero rows.
        this.all = new ArrayList<>(items);
        this.shown = new ArrayList<>(items);
        // sortType starts at 1, so a new adapter shows its items by name.
        sortItems();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it changes whenever sorting or filtering moves an item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.adapter_item_partners_list, parent, false);
        T item = shown.get(position);
        ((TextView) view.findViewById(R.id.partners_app_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.partners_app_status)).setText(item.getStatus(context));
        return view;
    }

    public void setSearchText(String text) {
        // The text is only stored here for the screen to read back; the rows change only when a
        // constraint is passed to the filter from getFilter.
        searchText = text;
    }

    public String getSearchText() {
        return searchText;
    }

    /** The sites list's name for getSearchText. */
    public String getSearchQuery() {
        return searchText;
    }

    public void setSortType(int type) {
        sortType = type;
        sortItems();
        notifyDataSetChanged();
    }

    /** The sites list's name for setSortType. */
    public void sort(int type) {
        setSortType(type);
    }

    private void sortItems() {
        // Any type other than 0 sorts by name. With times 5 and 9, type 0 puts 9 first; type 1
        // puts "apple" before "Bank", since case is ignored.
        Comparator<T> order = sortType == 0
                ? (a, b) -> Long.compare(b.getTime(), a.getTime())
                : (a, b) -> a.getName().compareToIgnoreCase(b.getName());
        synchronized (all) {
            Collections.sort(all, order);
        }
        Collections.sort(shown, order);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes the empty string, which every name contains, so the
                // whole list comes back.
                String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<T> match = new ArrayList<>();
                List<T> source;
                synchronized (all) {
                    // The snapshot is taken under the same lock that sortItems uses, because this
                    // method runs off the main thread.
                    source = new ArrayList<>(all);
                }
                for (T item : source) {
                    if (item.getName().toLowerCase(Locale.ROOT).contains(text)) {
                        match.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = match;
                results.count = match.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This runs on the main thread: the matches replace the visible list and are
                // sorted again before the view is told.
                shown = (List<T>) results.values;
                sortItems();
                notifyDataSetChanged();
            }
        };
    }
}
