/*
 * Shows the list of supported partner sites, fetched from the network, with an introduction text
 * and guide image above it. The list state used here (adapter, menu, sortIndex, partnerCount,
 * searchMode) is inherited, and these callbacks fill it in. The partner request starts only once
 * the options menu exists. Its response is converted into adapter items, after which the list is
 * set up and, for ten or more partners, a search menu is added. Sort choices, search actions and
 * taps on a partner feed back into the adapter or open the partner's site, and most steps log an
 * analytics event.
 */
package com.samsung.android.samsungpass.supportedpartners;

import android.app.SearchManager;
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
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiError;
import com.samsung.android.samsungpass.helper.network.PartnerListRequest;
import com.samsung.android.samsungpass.helper.network.RequestManager;
import com.samsung.android.samsungpass.ui.ActivityStyler;

import java.util.ArrayList;

public class SupportedSitesActivity extends BasePartnerActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener {

    private static final String TAG = SupportedSitesActivity.class.getSimpleName();

    /**
     * The progress indicator shown at the end stays visible until the request in loadPartners
     * either succeeds or fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStyler.setActionBarTitle(this, getString(R.string.home_supported_sites_title));

        updateIntroduction();
        setItemListeners(this, this);

        findViewById(R.id.partner_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logEvent("500");
    }

    /**
     * Loading starts here rather than in onCreate. The menu reference is stored first, so it is
     * already assigned when the response later reaches showPartners and createSearchMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        this.menu = menu;

        loadPartners();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        if (item.getItemId() == android.R.id.home) {
            Analytics.logEvent("500", "5001");
            onBackPressed();

            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * The position is passed straight to adapter.sort and saved in sortIndex, which
     * onNothingSelected reuses. Position 1 logs a different sort event from every other position.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Analytics.logEvent("500", "5004");
        adapter.sort(position);
        sortIndex = position;

        if (position == 1) {
            Analytics.logEvent("500", "5006");
        } else {
            Analytics.logEvent("500", "5005");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Keeps the saved sortIndex and sorts by it.
        adapter.sort(sortIndex);
    }

    /**
     * Only search intents are handled: the query extra is passed to searchHelper, and any other
     * action is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            Analytics.logEvent("510", "5103");
            String query = intent.getStringExtra(SearchManager.QUERY);
            searchHelper.search(query);
        }
    }

    /**
     * The introduction is rebuilt after a configuration change so the guide image and text follow
     * the new resources, but not while search mode is on. onSearchClosed refreshes it when search
     * ends.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (!searchMode) {
            updateIntroduction();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        PartnerAdapter.PartnerItem partner = (PartnerAdapter.PartnerItem) adapter.getItem(position);

        // An empty mobile URL falls back to the web URL, so a partner with mobile URL "" opens its
        // web URL, while any non-empty mobile URL wins.
        String url = partner.getMobileUrl().isEmpty() ? partner.getWebUrl() : partner.getMobileUrl();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(intent);
            // The session flag is set only when an activity was actually started. If no app can
            // open the URL, the exception is logged and nothing else changes.
            AuthSession.setSessionFlag(true);
        } catch (ActivityNotFoundException ex) {
            Logger.w(TAG, "trying to launch non-exist web-site", ex);
        }
    }

    /**
     * Both outcomes hide the progress indicator. On failure the list is never built, so no adapter
     * or search menu is created, and the error is logged only when it is null or carries error
     * info.
     */
    private void loadPartners() {
        RequestManager.getInstance().execute(new PartnerListRequest(this,
                new ApiCallback<PartnerListRequest.PartnerListResponse>() {
            @Override
            public void onSuccess(PartnerListRequest.PartnerListResponse data) {
                findViewById(R.id.partner_progress).setVisibility(View.GONE);
                showPartners(convertPartners(data.getPartnerList()));
            }

            @Override
            public void onError(ApiError error) {
                findViewById(R.id.partner_progress).setVisibility(View.GONE);

                if (error == null) {
                    Logger.e(TAG, "onErrorResponse but no argument");
                } else if (error.hasErrorInfo()) {
                    Logger.e(TAG, "getPartnerList: Error" + error.toString());
                }
            }
        }));
    }

    /**
     * Each entry's data string is split on "<>" and fields 1 through 7 become one item's
     * constructor arguments, with field 0 unused. A null or empty list yields an empty result
     * rather than null.
     */
    private ArrayList<PartnerAdapter.PartnerItem> convertPartners(ArrayList<PartnerListRequest.PartnerEntry> partnerEntries) {
        ArrayList<PartnerAdapter.PartnerItem> partnerItems = new ArrayList<>();

        if (partnerEntries != null && !partnerEntries.isEmpty()) {
            for (PartnerListRequest.PartnerEntry entry : partnerEntries) {
                String[] datas = entry.getData().split("<>");

                partnerItems.add(new PartnerAdapter.PartnerItem(datas[1], datas[2], datas[3], datas[4], datas[5], datas[6], datas[7]));
            }
        }

        return partnerItems;
    }

    /**
     * A new adapter replaces any earlier one. The count decides the search menu: 9 partners get
     * none while 10 do. The count is also logged before the list is set up.
     */
    private void showPartners(ArrayList<PartnerAdapter.PartnerItem> partnerItems) {
        adapter = new PartnerAdapter(this, partnerItems);

        partnerCount = partnerItems.size();

        if (partnerCount >= 10) {
            createSearchMenu(getString(R.string.supported_sites_search_hint));
        }

        Analytics.logEvent("5002", partnerCount);

        setupPartnerList();
    }

    private void updateIntroduction() {
        updateGuideImage();

        introTextView.setText(String.format(getString(R.string.supported_sites_introduce), FeaturedString.getAppName()));
    }

    /**
     * Two independent checks, tablet or not and FLAG_SUPPORT_JPN_GALAXY, pick one of four
     * drawables.
     */
    private void updateGuideImage() {
        if (SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext())) {
            if (FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
                guideImage.setImageResource(R.drawable.tablet_img_supported_sites_jp);
            } else {
                guideImage.setImageResource(R.drawable.tablet_img_supported_sites);
            }
        } else {
            if (FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
                guideImage.setImageResource(R.drawable.img_supported_sites_jp);
            } else {
                guideImage.setImageResource(R.drawable.img_supported_sites);
            }
        }
    }

    @Override
    public void onSearchTextChanged(String query) {
        super.onSearchTextChanged(query);

        Analytics.logEvent("510", "5102");
    }

    @Override
    public void onSearchOpened() {
        super.onSearchOpened();

        Analytics.logEvent("500", "5003");
        Analytics.logEvent("510");
    }

    /**
     * Closing search restores the introduction that onConfigurationChanged skips while searching.
     */
    @Override
    public void onSearchClosed() {
        super.onSearchClosed();

        updateIntroduction();

        Analytics.logEvent("510", "5101");
        Analytics.logEvent("500");
    }

    /**
     * The query is read back from the adapter after filtering. A null or empty query is logged as
     * the text "null" together with the match count.
     */
    @Override
    public void onFilterComplete(int count) {
        super.onFilterComplete(count);

        String query = adapter.getSearchQuery();

        Analytics.logEvent("510", "5104",
                query == null || query.isEmpty() ? "null" : query,
                count);
    }
}
