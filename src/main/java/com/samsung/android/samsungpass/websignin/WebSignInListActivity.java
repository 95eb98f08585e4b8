/*
 * Lists saved web sign-in entries that loader 0 reads from a content provider, sorted by title or
 * by creation time according to a spinner. A finished load gives the cursor to the adapter and
 * calls updateListCursor, which sets the empty state and the spinner's visibility and invalidates
 * the menu; with 10 or more entries, onCreateOptionsMenu then builds a SearchBar. Opening search
 * detaches the cursor and filters the adapter by the query. Closing search, and any configuration
 * change outside search, rebuilds the whole layout and restarts the loader through
 * displayLockedScreen. mSearchActive, shared by these paths, decides which empty view
 * updateEmptyState shows, and tapping a row opens the detail screen for that row id.
 */
package com.samsung.android.samsungpass.websignin;

import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.altamirasoft.path_animation.PathLineAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.animation.AnimationController;
import com.samsung.android.samsungpass.util.WindowSecurityHelper;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.biometric.BiometricManager;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.SearchBar;

public class WebSignInListActivity extends SPassLockBaseActivity implements AdapterView.OnItemSelectedListener, DataBaseConst {
    /**
     * Built once by initLoader and reused across loader restarts; cleared in onDestroy.
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallbacks;
    private ListView mListView;
    private TextView mEmptyContentText = null;
    private TextView mEmptyShortcutButton = null;
    private WebSignInListAdapter mListAdapter = null;
    private SearchBar mSearchController = null;
    /**
     * True from onSearchOpened until onSearchClosed; it blocks the rebuild in
     * onConfigurationChanged and selects the search-result wording in updateEmptyState.
     */
    private boolean mSearchActive = false;
    private Spinner mOrderBySpinner = null;
    private Menu mOptionsMenu = null;
    /**
     * Spinner position: 0 sorts by title ignoring case, and any other value sorts by created_time.
     * It is read only when a loader is created, so a change needs a loader restart.
     */
    private int mSortOrder = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStyler.setActionBarTitle(this, getString(R.string.home_easy_sign_in_title));
        WindowSecurityHelper.applyTo(getWindow().getAttributes());
        this.mSearchActive = false;
        setContentView(R.layout.fragment_website_list);
        // Starts without a cursor; rows arrive only when the loader finishes.
        this.mListAdapter = new WebSignInListAdapter(this, null, 0);
        setupListView();
        initLoader();
        checkLockedScreenCondition();
        SamsungAnalyticsLog.insertEvent("WLGN", null, 1L);
        ActivityStyler.applyStyle(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.mOptionsMenu = menu;
        // With fewer than 10 entries no search bar is set up. onResume and each finished load
        // invalidate the menu, so this check runs again after the count changes.
        if (this.mListAdapter.getCount() >= 10) {
            setupSearchBar();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreen("200");
        // A null adapter counts as not empty, so the empty view is hidden.
        updateEmptyState(this.mListAdapter != null && this.mListAdapter.getCount() == 0);
        // Makes onCreateOptionsMenu run again, so the search bar follows the current entry count.
        invalidateOptionsMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mSearchController != null) {
            this.mSearchController.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Releasing loader 0 lets the adapter drop its cursor through onLoaderReset before the
        // callbacks are cleared.
        getLoaderManager().destroyLoader(0);
        this.mLoaderCallbacks = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Analytics.logEvent("200", "2001");
                // The up button acts like back, and the item still goes on to the superclass.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While search is open the current views are kept; otherwise the layout is re-inflated and
        // reloaded for the new configuration.
        if (!this.mSearchActive) {
            displayLockedScreen();
        }
    }

    /**
     * Must run after setContentView, since it looks up the spinner in the current layout; it
     * restores the stored sort position and makes this activity its selection listener.
     */
    private void checkLockedScreenCondition() {
        this.mOrderBySpinner = findViewById(R.id.orderby_spinner);
        this.mOrderBySpinner.setSelection(this.mSortOrder);
        this.mOrderBySpinner.setOnItemSelectedListener(this);
    }

    /**
     * Full rebuild used after configuration changes and when search closes: new content view, list
     * wiring, restarted loader, empty state from the adapter's count, spinner binding and styling,
     * in that order.
     */
    private void displayLockedScreen() {
        setContentView(R.layout.fragment_website_list);
        setupListView();
        // LoaderManager.initLoader reuses an existing loader with the same id, so destroying it
        // first forces onCreateLoader to build a new query with the current sort order.
        getLoaderManager().destroyLoader(0);
        initLoader();
        updateEmptyState(this.mListAdapter != null && this.mListAdapter.getCount() == 0);
        checkLockedScreenCondition();
        ActivityStyler.applyStyle(this);
    }

    private void initLoader() {
        if (this.mLoaderCallbacks == null) {
            this.mLoaderCallbacks = new LoaderManager.LoaderCallbacks() {
                @Override
                public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                    Logger.i("WebSignInListActivity", "onCreateLoader");
                    Uri uri = Uri.parse("content://com.samsung.android.samsungpass.easysignin/easysignin");
                    String order = WebSignInListActivity.this.mSortOrder == 0 ? "title COLLATE NOCASE;" : "created_time";
                    // No selection arguments, so every row the provider exposes is loaded in the
                    // chosen order.
                    return new CursorLoader(WebSignInListActivity.this, uri, DataBaseConst.SIGN_IN_INFO_LIST_PROJECTION, null, null, order);
                }

                @Override
                public void onLoadFinished(Loader loader, Object data) {
                    onCursorLoaded(loader, (Cursor) data);
                }

                public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
                    Logger.i("WebSignInListActivity", "onLoadFinished");
                    WebSignInListActivity.this.mListAdapter.changeCursor(data);
                    WebSignInListActivity.this.updateListCursor(data);
                }

                @Override
                public void onLoaderReset(Loader loader) {
                    Logger.i("WebSignInListActivity", "onLoaderReset");
                    // The loader's cursor is about to become invalid, so the adapter is detached
                    // with swapCursor, which does not close the cursor.
                    WebSignInListActivity.this.mListAdapter.swapCursor(null);
                }
            };
        }
        getLoaderManager().initLoader(0, null, this.mLoaderCallbacks);
    }

    private void setupSearchBar() {
        // Needs mOptionsMenu, so it is only called from onCreateOptionsMenu, after the menu has
        // been stored.
        this.mSearchController = new SearchBar(this, this.mOptionsMenu, new SearchBar.SearchListener() {
            @Override
            public void onSearchTextChanged(String query) {
                if (WebSignInListActivity.this.mListAdapter != null) {
                    // The query goes to the adapter before filtering; the filter reports its
                    // result count asynchronously, and a count of 0 switches to the no-results
                    // view.
                    WebSignInListActivity.this.mListAdapter.setQuery(query);
                    WebSignInListActivity.this.mListAdapter.getFilter().filter(query, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            if (count == 0) {
                                WebSignInListActivity.this.updateEmptyState(true);
                            } else {
                                WebSignInListActivity.this.updateEmptyState(false);
                            }
                            WebSignInListActivity.this.mListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onSearchOpened() {
                WebSignInListActivity.this.mSearchActive = true;
                // Detaching the cursor empties the list until filter results arrive; the intro and
                // the scroll area are hidden, and an empty query runs the first filter.
                WebSignInListActivity.this.mListAdapter.swapCursor(null);
                WebSignInListActivity.this.findViewById(R.id.list_intro_header).setVisibility(View.GONE);
                WebSignInListActivity.this.findViewById(R.id.website_scroll).setVisibility(View.GONE);
                onSearchTextChanged("");
            }

            @Override
            public void onSearchClosed() {
                WebSignInListActivity.this.mSearchActive = false;
                // The rebuild reloads from the provider, which restores the cursor dropped when
                // search opened.
                WebSignInListActivity.this.displayLockedScreen();
            }
        }, getString(R.string.website_detail_search_hint));
    }

    private void setupListView() {
        View listHeader = findViewById(R.id.list_header);
        listHeader.setContentDescription(getString(R.string.account_info));
        this.mListView = findViewById(R.id.list_view);
        // Everything below needs both the list and the adapter; if either is missing, the
        // empty-state fields stay null and updateEmptyState does nothing.
        if (this.mListView != null && this.mListAdapter != null) {
            this.mListView.setBackgroundResource(R.color.main_window_bg);
            this.mListView.setDivider(null);
            this.mListView.setScrollIndicators(View.SCROLL_INDICATOR_TOP | View.SCROLL_INDICATOR_BOTTOM);
            this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (WebSignInListActivity.this.mSearchController != null) {
                        WebSignInListActivity.this.mSearchController.dismiss();
                    }
                    Logger.i("WebSignInListActivity", "webSignInItemClicked, id : " + id);
                    Intent intent = new Intent(WebSignInListActivity.this, WebSignInDetailActivity.class);
                    // Only the row id is passed; the detail screen works from that id.
                    intent.putExtra("detail_item", new WebSignInDetailItem(id));
                    WebSignInListActivity.this.startActivity(intent);
                }
            });
            // The ListView shows this view on its own whenever the adapter has no rows.
            this.mListView.setEmptyView(findViewById(android.R.id.empty));
            this.mListView.setCacheColorHint(getColor(R.color.main_window_bg));
            final ScrollView scrollView = findViewById(R.id.website_scroll);
            if (scrollView != null) {
                this.mListView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (WebSignInListActivity.this.mSearchController != null) {
                            WebSignInListActivity.this.mSearchController.dismiss();
                        }
                        // Keep the outer scroll view from taking the gesture until the touch ends.
                        scrollView.requestDisallowInterceptTouchEvent(event.getAction() != 1);
                        scrollView.requestFocus();
                        // Returning false leaves scrolling and item clicks to the ListView itself.
                        return false;
                    }
                });
            }
            this.mListView.setAdapter(this.mListAdapter);
            setGuideImage((ImageView) findViewById(R.id.website_guide_img));
            setIntroText((TextView) findViewById(R.id.website_introduce));
            this.mEmptyContentText = findViewById(R.id.empty_content);
            this.mEmptyShortcutButton = findViewById(R.id.empty_content_shortcut_button);
        }
    }

    private void setGuideImage(ImageView guideImage) {
        // The tablet image takes precedence over the fingerprint-only one.
        if (SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext())) {
            guideImage.setImageResource(R.drawable.tablet_img_web_sign_in);
        } else if (BiometricManager.getInstance().isFingerprintOnly()) {
            guideImage.setImageResource(R.drawable.img_web_sign_in_only_fp);
        } else {
            guideImage.setImageResource(R.drawable.img_web_sign_in);
        }
    }

    private void setIntroText(TextView introText) {
        if (BiometricManager.getInstance().isFingerprintOnly()) {
            introText.setText(R.string.easy_sign_in_introduce_only_fp);
        } else {
            introText.setText(R.string.easy_sign_in_introduce);
        }
    }

    private void updateListCursor(Cursor data) {
        // A finishing activity detaches the adapter; a null or closed cursor, or a missing
        // adapter, is only logged and leaves the screen unchanged.
        if (isFinishing()) {
            Logger.e("WebSignInListActivity", "onCursorChanged - Activity isFinishing");
            this.mListView.setAdapter(null);
        } else if (data == null || data.isClosed()) {
            Logger.e("WebSignInListActivity", "onCursorChanged - cursor is closed");
        } else if (this.mListAdapter == null) {
            Logger.e("WebSignInListActivity", "onCursorChanged - mListAdapter is null");
        } else {
            int count = data.getCount();
            Logger.i("WebSignInListActivity", "onCursorChanged, count: " + count);
            updateEmptyState(data.getCount() == 0);
            // Both analytics events carry the entry count.
            SamsungAnalyticsLog.insertEvent("WSCT", Integer.toString(count), -1L);
            Analytics.logEvent("2002", count);
            this.mListAdapter.swapCursor(data);
            // 8 is GONE and 0 is VISIBLE, so the spinner appears only at the same 10-entry
            // threshold as search: 9 entries hide it and 10 show it.
            this.mOrderBySpinner.setVisibility(this.mListAdapter.getCount() < 10 ? 8 : 0);
            // Lets onCreateOptionsMenu recheck the count now that the cursor has changed.
            invalidateOptionsMenu();
        }
    }

    private void updateEmptyState(boolean shouldDisplay) {
        // Both views are found in setupListView, so this does nothing before the list has been set
        // up.
        if (this.mEmptyContentText != null && this.mEmptyShortcutButton != null) {
            ScrollView scrollView = findViewById(R.id.empty);
            TextView title = findViewById(R.id.empty_title);
            // In search mode only the title is shown for no results, with the icon, description
            // and shortcut hidden; when there are results the empty view is hidden.
            if (this.mSearchActive) {
                if (shouldDisplay) {
                    scrollView.setVisibility(View.VISIBLE);
                    findViewById(R.id.empty_icon).setVisibility(View.GONE);
                    findViewById(R.id.empty_content).setVisibility(View.GONE);
                    findViewById(R.id.empty_content_shortcut_button).setVisibility(View.GONE);
                    title.setText(getString(R.string.app_no_search));
                    // Returns early so the hiding below does not undo the no-results view.
                    return;
                }
                scrollView.setVisibility(View.GONE);
            } else if (shouldDisplay) {
                PathLineAnimationView pathLineAnimationView = findViewById(R.id.empty_icon);
                title.setText(getText(R.string.no_website_list));
                // Outside search, an empty list plays the empty-state animation on the icon
                // together with the title, description and shortcut button, then fills in the
                // description.
                AnimationController.getInstance().play(R.raw.web_sign_in_info_no_item, pathLineAnimationView, title, this.mEmptyContentText, this.mEmptyShortcutButton);
                scrollView.setVisibility(View.VISIBLE);
                updateEmptyDescription();
            } else {
                scrollView.setVisibility(View.GONE);
            }
        }
    }

    private void updateEmptyDescription() {
        if (this.mEmptyContentText != null && this.mEmptyShortcutButton != null) {
            // If the browser package is installed, the description points to it and the shortcut
            // is hidden; otherwise the text suggests downloading it and the shortcut opens the
            // store page.
            if (DeviceUtils.isPackageInstalled(DeviceUtils.getSBrowserPackageName())) {
                this.mEmptyContentText.setText(String.format(getString(R.string.no_website_description), FeaturedString.getSamsungInternet()));
                this.mEmptyShortcutButton.setVisibility(View.GONE);
                return;
            }
            this.mEmptyContentText.setText(String.format(getString(R.string.download_sbrowser_description), FeaturedString.getAppName(), FeaturedString.getSamsungInternet()));
            this.mEmptyShortcutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logEvent("200", "2007");
                    WebSignInListActivity.this.openAppStore();
                }
            });
            this.mEmptyShortcutButton.setVisibility(View.VISIBLE);
        }
    }

    private void openAppStore() {
        Intent webSignInIntent = new Intent();
        // A deep link built from the browser's package name, with an extra that the store app
        // reads.
        webSignInIntent.setData(Uri.parse("samsungapps://ProductDetail/" + DeviceUtils.getSBrowserPackageName()));
        webSignInIntent.putExtra("type", "cover");
        webSignInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        try {
            startActivity(webSignInIntent);
        } catch (ActivityNotFoundException e) {
            Logger.e("WebSignInListActivity", "activity not found: " + e);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Stores the new position and restarts loader 0, so onCreateLoader builds the query with
        // the new order.
        this.mSortOrder = position;
        getLoaderManager().destroyLoader(0);
        initLoader();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        Logger.d("WebSignInListActivity", "onNothingSelected");
    }
}
