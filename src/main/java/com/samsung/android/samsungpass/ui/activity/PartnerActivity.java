/*
 * Lists partner apps from the server, each either opening the installed app or its store page when
 * tapped. The layout and guide are set up in onCreate, but the list request is sent from
 * onCreateOptionsMenu, so the menu is already stored when a search bar needs it. Each response
 * record is split into fields, checked against the installed packages and wrapped in a
 * PartnerAdapter item. With ten or more partners a search bar and a sort spinner are added. Search
 * open or closed state is tracked in searchActive, which also decides whether a configuration
 * change rebuilds the layout.
 */
package com.samsung.android.samsungpass.ui.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.helper.biometric.BiometricManager;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.network.PartnerListRequest;
import com.samsung.android.samsungpass.common.network.PartnerListRequest.PartnerListResponse;
import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiError;
import com.samsung.android.samsungpass.helper.network.RequestManager;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.helper.AnalyticsLogger;
import com.samsung.android.samsungpass.ui.adapter.PartnerAdapter;
import com.samsung.android.samsungpass.ui.SearchBar;
import com.samsung.android.samsungpass.ui.ActivityStyler;

import java.util.ArrayList;

public class PartnerActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    private static final String TAG = PartnerActivity.class.getSimpleName();

    /**
     * Created only by searchSetup, which runs only when ten or more partners are loaded.
     */
    private SearchBar searchHelper;
    private Spinner sortSpinner;
    /**
     * True from onSearchOpened until onSearchClosed; while set, configuration changes do not
     * re-inflate the layout.
     */
    private boolean searchActive;
    /**
     * Stored when the options menu is created and passed to SearchBar in searchSetup.
     */
    private Menu optionsMenu;
    /**
     * Null until the first list response, which is why onResume and setupListView check it.
     */
    private PartnerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStyler.initActionBar(this, getString(R.string.home_partners_title));

        searchActive = false;
        setContentView(R.layout.activity_partners_manage);

        setupGuide();
        // Stays visible until the partner request answers with either a response or an error.
        findViewById(R.id.partner_progress).setVisibility(View.VISIBLE);

        AnalyticsLogger.logEvent(this, "PTNS", null, -1L);

        ActivityStyler.refreshLayout(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                Analytics.logEvent("400", "4001");
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the existing items on return, for example after the user installs an app from
        // the store link.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        Analytics.logScreen("400");
    }

    @Override
    protected void onDestroy() {
        findViewById(R.id.partner_progress).setVisibility(View.GONE);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-inflating during a search would replace the views the search bar and filter results
        // work on.
        if (!searchActive) {
            reloadLayout();
        }
    }

    /**
     * setContentView swaps the whole view hierarchy, so the guide, list binding, listeners and
     * spinner must all be set up again; the adapter and its data are kept.
     */
    private void reloadLayout() {
        setContentView(R.layout.activity_partners_manage);
        setupGuide();
        setupListView();

        ActivityStyler.refreshLayout(this);
    }

    private void setupGuide() {
        ImageView imageView = findViewById(R.id.partners_guide_img);
        setGuideImage(imageView);

        // Swaps the intro text when the biometric manager reports fingerprint as the only method.
        if (BiometricManager.getInstance().isFingerprintOnly()) {
            TextView introduce = findViewById(R.id.partners_introduce);
            introduce.setText(R.string.partners_introduce_fingerprint_only);
        }
    }

    private void loadPartnerList() {
        RequestManager.getInstance().addRequest(new PartnerListRequest(this,
                new ApiCallback<PartnerListResponse>() {
                    @Override
                    public void onResponse(PartnerListResponse response) {
                        findViewById(R.id.partner_progress).setVisibility(View.GONE);

                        showPartners(toPartnerItems(response.getPartners()));
                    }

                    @Override
                    public void onError(ApiError error) {
                        findViewById(R.id.partner_progress).setVisibility(View.GONE);

                        if (error == null) {
                            Logger.debug(TAG, "onErrorResponse but no argument");
                        } else {
                            if (error.shouldLog()) {
                                Logger.debug(TAG, "getPartnerList: Error" + error.toString());
                            }
                        }
                    }
                }));
    }

    private ArrayList<PartnerAdapter.PartnerItem> toPartnerItems(ArrayList<PartnerListRequest.PartnerEntry> partners) {
        ArrayList<PartnerAdapter.PartnerItem> result = new ArrayList<>();

        // For null or empty input, showPartners gets an empty adapter and setupListView shows the
        // empty view.
        if (partners == null || partners.isEmpty()) {
            return result;
        }

        for (PartnerListRequest.PartnerEntry partner : partners) {
            // Each partner record is a "<>"-separated list of fields
            String[] values = partner.getData().split("<>");

            // Each record must have at least seven fields. Field 0 is used only in the analytics
            // key, and fields 1 to 6 become name, icon URL, package, minimum version, store and
            // version name.
            boolean installed = DeviceUtils.isPackageInstalled(values[3]);

            String partnerName = values[1];
            String iconUrl = values[2];
            String packageName = values[3];
            String minimumVersion = values[4];
            String store = values[5];
            String versionName = values[6];

            // The constructor takes store before package name, unlike the field order in the
            // record.
            result.add(new PartnerAdapter.PartnerItem(partnerName, iconUrl, installed, store, packageName, minimumVersion, versionName));

            // Example: a record whose field 0 is "7" is logged under "4008_7" with "installed" or
            // "Not-installed".
            String analyticsSelection = "4008_" + values[0];
            String analyticsValue = installed ? "installed" : "Not-installed";

            Analytics.logStatus(analyticsSelection, analyticsValue);
        }

        return result;
    }

    /**
     * Builds a new adapter on each response, replacing any earlier one.
     */
    private void showPartners(ArrayList items) {
        adapter = new PartnerAdapter(PartnerActivity.this, items);
        // Example: 9 partners leave search off and the spinner hidden, while 10 partners add the
        // search bar, and setupListView shows the spinner.
        if (adapter.getCount() >= 10) {
            searchSetup();
        }

        Analytics.logEvent("4002", adapter.getCount());

        setupListView();
    }

    private void setupListView() {
        // With no items the list view is left unbound and the spinner is not set up.
        if (adapter == null || adapter.isEmpty()) {
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
        } else {
            ListView listView = findViewById(R.id.list_view_partners);
            if (listView != null) {
                listView.setDivider(null);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);

                // While a finger is down or moving, the enclosing ScrollView is told not to take
                // the touch, so the list scrolls by itself; ACTION_UP releases this, and returning
                // false lets the list still handle the event.
                listView.setOnTouchListener(new View.OnTouchListener() {
                    // Looked up once when the listener is created, so it refers to the ScrollView
                    // of the layout current at that time.
                    ScrollView scrollView = findViewById(R.id.partner_scroll);
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        scrollView.requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
                        return false;
                    }
                });
            }

            sortSpinner = findViewById(R.id.sort_list_spinner);
            sortSpinner.setOnItemSelectedListener(this);
            // Uses the same threshold of ten as the search bar in showPartners.
            sortSpinner.setVisibility((adapter.getCount() >= 10) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PartnerAdapter.PartnerItem item = adapter.getPartner(position);

        try {
            Intent intent;
            if (item.isInstalled()) {
                // Returns null when the package has no launchable activity; that case is logged
                // below instead of started.
                intent = getPackageManager().getLaunchIntentForPackage(item.getPackageName());
            } else {
                // If no app can handle the store URL, startActivity throws
                // ActivityNotFoundException, which is caught below.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getStoreUrl()));
                AnalyticsLogger.logEvent(this, "INPA", null, -1L);
            }
            if (intent != null) {
                startActivity(intent);
            } else {
                Logger.error(TAG, "Intent is null");
            }
        } catch (android.content.ActivityNotFoundException anfe) {
            Logger.info(TAG, "trying to launch non-exist package", anfe);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        optionsMenu = menu;

        // Runs each time the system creates the options menu, and every run sends a fresh request
        // whose response replaces the adapter.
        loadPartnerList();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Passes the query to searchHelper, so it relies on searchSetup having already run.
        if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
            Analytics.logEvent("410", "4103");

            String pattern = intent.getStringExtra(SearchManager.QUERY);
            searchHelper.setQuery(pattern);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Analytics.logEvent("400", "4004");
        // The spinner position is passed straight to the adapter as the sort key; with nothing
        // selected, key 1 is used.
        adapter.sortBy(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        adapter.sortBy(1);
    }

    private void searchSetup() {
        searchHelper = new SearchBar(this, optionsMenu, new SearchBar.SearchListener() {
            @Override
            public void onSearchTextChanged(final String query) {
                Analytics.logEvent("410", "4102");
                if(adapter != null) {
                    adapter.setSearchQuery(query);
                    // Filtering runs asynchronously, and the empty view is updated from the match
                    // count when it finishes.
                    adapter.getFilter().filter(query, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            // An empty or null query is logged as the text "null".
                            String analyticsExtra = (query != null && !query.isEmpty()) ? query : "null";
                            Analytics.logEvent("410", "4104", analyticsExtra, count);
                            // With no matches, the empty view gets the no-search text and hides
                            // its help line; these changes last until reloadLayout re-inflates the
                            // layout after the search closes.
                            if(count == 0) {
                                TextView txtEmpty = findViewById(R.id.list_empty);
                                txtEmpty.setText(getString(R.string.app_no_search));

                                findViewById(R.id.list_empty_help).setVisibility(View.GONE);
                                findViewById(R.id.empty).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.empty).setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onSearchOpened() {
                searchActive = true;
                // sortSpinner was set by setupListView, which showPartners runs after the search
                // bar is created.
                sortSpinner.setVisibility(View.GONE);
                findViewById(R.id.partners_guide_layout).setVisibility(View.GONE);
                Analytics.logEvent("400", "4003");
                Analytics.logScreen("410");
            }

            @Override
            public void onSearchClosed() {
                searchActive = false;

                // The guide and layout are restored only 200 ms after the search closes, and
                // reloadLayout then rebuilds the list with the adapter that is still filtered.
                findViewById(R.id.partners_guide_layout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.partners_guide_layout).setVisibility(View.VISIBLE);
                        reloadLayout();
                    }
                }, 200);

                Analytics.logEvent("410", "4101");
                Analytics.logScreen("400");
            }
        }, getString(R.string.search));
    }

    private void setGuideImage(ImageView imgGuide) {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        // Picks one of four drawables from two checks: tablet or phone, and the Japanese Galaxy
        // flag.
        if (SystemFeature.isTabletDevice(context)) {
            if(FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
                imgGuide.setImageResource(R.drawable.tablet_img_supported_apps_jp);
            } else {
                imgGuide.setImageResource(R.drawable.tablet_img_supported_apps);
            }
        } else {
            if(FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
                imgGuide.setImageResource(R.drawable.img_supported_apps_jp);
            } else {
                imgGuide.setImageResource(R.drawable.img_supported_apps);
            }
        }
    }
}
