/*
 * Base screen that shows partner entries in a list with a sort spinner, an intro area and an
 * optional search bar. Subclasses set adapter, partnerCount and menu, register listeners through
 * setItemListeners, and then call setupPartnerList. Search callbacks from SearchBar filter the
 * adapter, and filter completion toggles the empty view. A configuration change outside search, or
 * closing search, re-inflates the layout and restores the saved scroll position and sort
 * selection.
 */
package com.samsung.android.samsungpass.supportedpartners;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.SearchBar;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.util.WindowSecurityHelper;

public class BasePartnerActivity extends SPassLockBaseActivity implements Filter.FilterListener, SearchBar.SearchListener {
    private static final String TAG = BasePartnerActivity.class.getSimpleName();
    protected BasePartnerAdapter adapter;
    protected Menu menu;
    protected int partnerCount = 0;
    /**
     * While true, configuration changes skip the rebuild, so the filtered list and hidden guide
     * stay in place.
     */
    protected boolean searchMode;
    /**
     * First visible list position, captured just before the layout is re-inflated and reapplied by
     * setupPartnerList.
     */
    private int scrollPosition = 0;
    /**
     * Spinner selection reapplied on every setupPartnerList; it starts at 1 and subclasses update
     * it when the user picks a sort.
     */
    protected int sortIndex = 1;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemSelectedListener itemSelectedListener;
    private ListView listView;
    protected ImageView guideImage;
    protected TextView introTextView;
    protected SearchBar searchHelper;
    private Spinner sortSpinner;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowSecurityHelper.applyTo(getWindow().getAttributes());
        initViews();
        this.searchMode = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        findViewById(R.id.partner_progress).setVisibility(View.GONE);
        this.itemClickListener = null;
        this.itemSelectedListener = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (!this.searchMode) {
            rebuildViews();
        }
    }

    private void rebuildViews() {
        // 0 before the list has ever been set up.
        this.scrollPosition = this.listView == null ? 0 : this.listView.getFirstVisiblePosition();
        // setContentView inside initViews replaces the layout, so every old view reference is
        // stale until setupPartnerList looks the views up again.
        initViews();
        setupPartnerList();
    }

    protected void initViews() {
        setContentView(R.layout.activity_partners_manage);
        this.guideImage = findViewById(R.id.partners_guide_img);
        this.introTextView = findViewById(R.id.partners_introduce);
        ActivityStyler.applyStyle(this);
    }

    /**
     * Needs adapter and a non-zero partnerCount, otherwise it only shows the empty view. Listeners
     * must already be registered through setItemListeners, because they are read here. The spinner
     * shows only at 10 or more partners, so 9 hides it and 10 shows it.
     */
    protected void setupPartnerList() {
        if (this.adapter == null || this.partnerCount == 0) {
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
            return;
        }
        this.listView = findViewById(R.id.list_view_partners);
        if (this.listView != null) {
            this.listView.setDivider(null);
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(this.itemClickListener);
            // Keep the enclosing scroll view from stealing the list's touch events while dragging
            this.listView.setOnTouchListener(new View.OnTouchListener() {
                // Initialised when the listener is created on each setup, so it binds to the
                // scroll view of the current layout.
                ScrollView scrollView = (ScrollView) findViewById(R.id.partner_scroll);

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Action 1 is MotionEvent.ACTION_UP. During down and move the parent may not
                    // intercept, and on up it may again. Returning false leaves normal list
                    // handling intact.
                    this.scrollView.requestDisallowInterceptTouchEvent(motionEvent.getAction() != 1);
                    this.scrollView.requestFocus();
                    return false;
                }
            });
            this.listView.setSelection(this.scrollPosition);
        }
        this.sortSpinner = findViewById(R.id.sort_list_spinner);
        this.sortSpinner.setOnItemSelectedListener(this.itemSelectedListener);
        this.sortSpinner.setVisibility(this.partnerCount >= 10 ? View.VISIBLE : View.GONE);
        this.sortSpinner.setSelection(this.sortIndex);
    }

    protected void createSearchMenu(String hint) {
        Logger.debug(TAG, "createSearchMenu");
        // Uses this.menu, so it must run after the subclass has stored the menu from
        // onCreateOptionsMenu.
        this.searchHelper = new SearchBar(this, this.menu, this, hint);
    }

    protected void setItemListeners(AdapterView.OnItemClickListener onItemClickListener,
            AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.itemClickListener = onItemClickListener;
        this.itemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void onSearchTextChanged(String query) {
        if (this.adapter != null) {
            this.adapter.setSearchText(query);
            // Passing this as the FilterListener routes the result count to onFilterComplete.
            this.adapter.getFilter().filter(query, this);
        }
    }

    @Override
    public void onSearchOpened() {
        this.searchMode = true;
        // Relies on setupPartnerList having already looked up sortSpinner.
        this.sortSpinner.setVisibility(View.GONE);
        findViewById(R.id.partners_guide_layout).setVisibility(View.GONE);
    }

    @Override
    public void onSearchClosed() {
        this.searchMode = false;
        // Re-inflating restores the default empty-view text, the guide layout and the spinner
        // visibility.
        rebuildViews();
    }

    @Override
    public void onFilterComplete(int count) {
        // A zero count swaps the empty message for the no-results text and hides the help line.
        // These changes persist until the layout is re-inflated.
        if (count == 0) {
            ((TextView) findViewById(R.id.list_empty)).setText(getString(R.string.app_no_search));
            findViewById(R.id.list_empty_help).setVisibility(View.GONE);
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
            return;
        }
        findViewById(R.id.empty).setVisibility(View.GONE);
    }
}
