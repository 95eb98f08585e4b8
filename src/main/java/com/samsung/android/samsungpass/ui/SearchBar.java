/*
 * Adds a collapsible search item to an action bar menu, with a SearchView as its action view, and
 * passes each change of its text, each opening and each closing to one listener. setQuery opens
 * the item before filling it, so the text lands in a visible field.
 */
package com.samsung.android.samsungpass.ui;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.samsung.android.samsungpass.R;

/**
 * A search item in the action bar: opening it, typing in it and closing it are told to the
 * listener.
 */
public class SearchBar {
    public interface SearchListener {
        void onSearchTextChanged(String text);

        void onSearchOpened();

        void onSearchClosed();
    }

    private final SearchView searchView;
    private final MenuItem item;

    public SearchBar(Activity activity, Menu menu, SearchListener listener, String hint) {
        searchView = new SearchView(activity);
        searchView.setQueryHint(hint);
        // Both submitting and every keystroke go to onSearchTextChanged, so the list filters as
        // the user types; returning true marks both as handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                listener.onSearchTextChanged(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                listener.onSearchTextChanged(newText);
                return true;
            }
        });
        item = menu.add(Menu.NONE, R.id.partner_search, Menu.NONE, hint);
        item.setActionView(searchView);
        // COLLAPSE_ACTION_VIEW makes the item start as an icon that expands into the field, and
        // that expanding and collapsing is what fires the callbacks below.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                listener.onSearchOpened();
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                listener.onSearchClosed();
                return true;
            }
        });
    }

    /** Opens the search with the given text, as a search intent asks. */
    public void setQuery(String query) {
        item.expandActionView();
        // Passing false keeps the text from being submitted, but the change callback still passes
        // it to the listener.
        searchView.setQuery(query, false);
    }

    /** Closes the search. */
    public void dismiss() {
        item.collapseActionView();
    }

    /** The sites list's name for setQuery. */
    public void search(String query) {
        setQuery(query);
    }
}
