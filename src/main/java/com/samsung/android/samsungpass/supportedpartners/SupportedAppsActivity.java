/*
 * Lists supported partner apps fetched from a server and lets the user launch or visit each one.
 * The request is sent from onCreateOptionsMenu after the menu is stored, so showPartners can hand
 * that menu to SearchBar. On response, each "<>"-separated entry becomes a PartnerApp, the adapter
 * is built, and the base setupPartnerList runs. The activity is its own item-click and
 * sort-selection listener, and it re-applies intro text and image whenever the base class
 * re-inflates the layout. Screen and event codes are logged to Analytics throughout.
 */
package com.samsung.android.samsungpass.supportedpartners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.bigdata.GCIMLog;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiError;
import com.samsung.android.samsungpass.helper.network.PartnerAppListRequest;
import com.samsung.android.samsungpass.helper.network.RequestManager;
import com.samsung.android.samsungpass.ui.ActivityStyler;

import java.util.ArrayList;
import java.util.Iterator;

public class SupportedAppsActivity extends BasePartnerActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    private static final String TAG = SupportedAppsActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityStyler.setActionBarTitle(this, getString(R.string.home_partners_title));
        // Registered before the response arrives, so setupPartnerList attaches these listeners.
        setItemListeners(this, this);
        refreshIntro();
        // The progress indicator stays visible until the response or error callback hides it.
        findViewById(R.id.partner_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreen("400");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.menu = menu;
        // Each call to this method sends a new list request.
        loadPartnerList();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        Analytics.logEvent("400", "4001");
        onBackPressed();
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Analytics.logEvent("400", "4004");
        // The spinner position is used directly as the sort type; storing it in sortIndex lets a
        // rebuild restore the selection.
        this.adapter.setSortType(position);
        this.sortIndex = position;
        Analytics.logEvent("400", position == 1 ? "4006" : "4005");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Keeps the saved sortIndex and sorts by it.
        this.adapter.setSortType(this.sortIndex);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Forwards the query of a search intent into the search bar's text.
        if ("android.intent.action.SEARCH".equals(intent.getAction())) {
            Analytics.logEvent("410", "4103");
            this.searchHelper.setQuery(intent.getStringExtra("query"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // An installed app opens through its launcher intent, which can be null; otherwise a VIEW
        // intent opens the partner URL. AuthSession is flagged only after an activity actually
        // starts. If no activity handles the intent, the ActivityNotFoundException is logged.
        SupportedAppsAdapter.PartnerApp partnerApp = (SupportedAppsAdapter.PartnerApp) this.adapter.getItem(position);
        try {
            Intent launchIntentForPackage;
            if (partnerApp.isInstalled()) {
                launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(partnerApp.getPackageName());
            } else {
                launchIntentForPackage = new Intent("android.intent.action.VIEW", Uri.parse(partnerApp.getUrl()));
                GCIMLog.insertEventLog(this, "INPA", null, -1L);
            }
            if (launchIntentForPackage != null) {
                startActivity(launchIntentForPackage);
                AuthSession.setLaunchingOtherApp(true);
                return;
            }
            Logger.error(TAG, "Intent is null");
        } catch (ActivityNotFoundException e) {
            Logger.info(TAG, "trying to launch non-exist package", e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The base class has just re-inflated the layout, so the intro text and guide image must
        // be set again.
        if (!this.searchMode) {
            refreshIntro();
        }
    }

    private void loadPartnerList() {
        RequestManager.getInstance().addRequest(new PartnerAppListRequest(this, new ApiCallback<PartnerAppListRequest.Result>() {
            @Override
            public void onResponse(PartnerAppListRequest.Result result) {
                // Both callbacks hide the progress indicator, whether the load succeeds or fails.
                findViewById(R.id.partner_progress).setVisibility(View.GONE);
                showPartners(toPartnerItems(result.getList()));
            }

            @Override
            public void onError(ApiError apiError) {
                findViewById(R.id.partner_progress).setVisibility(View.GONE);
                if (apiError == null) {
                    Logger.error(TAG, "onErrorResponse but no argument");
                } else if (apiError.shouldLog()) {
                    Logger.error(TAG, "getPartnerAppList: Error" + apiError.toString());
                }
            }
        }));
    }

    /**
     * Each entry is split on "<>" and its fields are used by index: 0 in the analytics key, and 1,
     * 2, 5, 3, 4 and 6 in that order for PartnerApp. For example, "a<>b<>c<>com.x<>d<>e<>f" checks
     * whether "com.x" is installed. A null or empty input yields an empty list.
     */
    private ArrayList<SupportedAppsAdapter.PartnerApp> toPartnerItems(ArrayList<PartnerAppListRequest.Entry> arrayList) {
        ArrayList<SupportedAppsAdapter.PartnerApp> items = new ArrayList<>();
        if (arrayList != null && !arrayList.isEmpty()) {
            Iterator<PartnerAppListRequest.Entry> it = arrayList.iterator();
            while (it.hasNext()) {
                // Each entry is a "<>"-separated record; field 3 is the package name
                String[] split = it.next().getData().split("<>");
                boolean installed = DeviceUtils.isPackageInstalled(split[3]);
                items.add(new SupportedAppsAdapter.PartnerApp(split[1], split[2], installed, split[5], split[3], split[4], split[6]));
                Analytics.logStatus("4008_" + split[0], installed ? "installed" : "Not-installed");
            }
        }
        return items;
    }

    private void showPartners(ArrayList<SupportedAppsAdapter.PartnerApp> arrayList) {
        this.adapter = new SupportedAppsAdapter(this, arrayList);
        this.partnerCount = arrayList.size();
        // Same threshold of 10 as the sort spinner in the base class; below it there is no search
        // menu.
        if (this.partnerCount >= 10) {
            createSearchMenu(getString(R.string.supported_apps_search_hint));
        }
        Analytics.logStatus("4002", this.partnerCount);
        // With zero partners this shows the empty view instead of the list.
        setupPartnerList();
    }

    private void refreshIntro() {
        updateGuideImage();
        // Fingerprint-only devices get a different intro string.
        if (BiometricHelper.getInstance().isFingerprintOnlySupportedDevice()) {
            this.introTextView.setText(R.string.partners_introduce_fingerprint_only);
        } else {
            this.introTextView.setText(R.string.partners_introduce);
        }
    }

    /**
     * Chooses one of four images by tablet versus phone and the JPN flag.
     */
    private void updateGuideImage() {
        if (SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext())) {
            if (FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
                this.guideImage.setImageResource(R.drawable.tablet_img_supported_apps_jp);
            } else {
                this.guideImage.setImageResource(R.drawable.tablet_img_supported_apps);
            }
        } else if (FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
            this.guideImage.setImageResource(R.drawable.img_supported_apps_jp);
        } else {
            this.guideImage.setImageResource(R.drawable.img_supported_apps);
        }
    }

    @Override
    public void onSearchTextChanged(String query) {
        Analytics.logEvent("410", "4102");
        super.onSearchTextChanged(query);
    }

    @Override
    public void onSearchOpened() {
        super.onSearchOpened();
        Analytics.logEvent("400", "4003");
        Analytics.logScreen("410");
    }

    @Override
    public void onSearchClosed() {
        super.onSearchClosed();
        // Runs after the base rebuild, which re-inflated the layout and cleared the intro text.
        refreshIntro();
        Analytics.logEvent("410", "4101");
        Analytics.logScreen("400");
    }

    @Override
    public void onFilterComplete(int count) {
        super.onFilterComplete(count);
        String searchText = this.adapter.getSearchText();
        Object[] args = new Object[2];
        // A null or empty search text is logged as the literal string "null".
        if (searchText == null || searchText.isEmpty()) {
            searchText = "null";
        }
        args[0] = searchText;
        args[1] = Integer.valueOf(count);
        Analytics.logEvent("410", "4104", args);
    }
}
