/*
 * Lets the user search addresses by keyword, page through the results and return the chosen
 * address to the caller. Submitting the query or tapping a page button goes through
 * queryAddressSearch, which records the page and starts a worker thread that runs runAddressSearch
 * against the presenter. The presenter fills the shared adapter and reports a result code through
 * mErrorCallback, and updateSearchResult turns that code into count, no-results and guide text on
 * the UI thread. The page number and query text survive recreation in the saved-state bundle.
 * Tapping a result copies its fields into the launching intent as the activity's result.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.address;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFieldsAvailableListener;
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.KeyboardUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.websignin.model.AddressItem;
import com.samsung.android.samsungpass.websignin.ui.manage.ManageAddressSearchItemViewHolder;
import com.samsung.android.samsungpass.websignin.ui.manage.ManageAddressSearchListAdapter;
import com.samsung.android.samsungpass.websignin.ui.manage.ManageAddressSearchPageViewHolder;
import com.samsung.android.samsungpass.websignin.ui.manage.ManageAddressSearchPresenter;

@SecureScreen
public class AutoFillFormAddressSearchActivity extends SPassLockBaseActivity implements ManageAddressSearchItemViewHolder.OnViewHolderListener, ManageAddressSearchPageViewHolder.OnViewHolderListener, AddressFieldsAvailableListener {
    /**
     * Bundle key for mPageNo; SEARCH_KEYWORD is the key for the query text saved with it.
     */
    public static final String PAGE_NO = "pageNo";
    public static final String SEARCH_KEYWORD = "search_keyword";
    public static final String TAG = "AutoFillFormAddressSearchActivity";
    ManageAddressSearchListAdapter mAdapter;
    private RecyclerView mAddressSearchView;
    private TextView mGuideText;
    private TextView mNoResults;
    /**
     * Current results page; it is 0 until a search sets it, and onCreate treats 0 as nothing to
     * repeat after recreation.
     */
    private int mPageNo;
    ManageAddressSearchPresenter mPresenter;
    private TextView mResultNumbers;
    private SearchView mSearchView;
    /**
     * Keyword of the last search sent to the presenter; runAddressSearch compares it with the
     * current query to decide whether to go back to page 1.
     */
    private String mSearchKeyword = "";
    /**
     * The presenter reports only a result code here, and onSearchResult moves the resulting view
     * update onto the UI thread, whichever thread calls back.
     */
    private final ManageAddressSearchPresenter.SearchResultCallBack mErrorCallback = errCode -> onSearchResult(errCode);

    private void onSearchResult(final String errCode) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                updateSearchResult(errCode);
            }
        });
    }

    private void initView() {
        this.mAddressSearchView = findViewById(R.id.result_list_view);
        this.mGuideText = findViewById(R.id.search_guide_text);
        this.mResultNumbers = findViewById(R.id.search_results);
        this.mNoResults = findViewById(R.id.no_search_results);
        this.mAdapter = new ManageAddressSearchListAdapter(this, this, this);
        this.mPresenter = new ManageAddressSearchPresenter(this.mErrorCallback);
        // The presenter and the RecyclerView share this one adapter, so results the presenter
        // stores appear once notifyDataSetChanged runs.
        this.mPresenter.setAdapter(this.mAdapter);
        this.mAddressSearchView.setAdapter(this.mAdapter);
        attachAdapter();
        this.mAddressSearchView.seslSetLastRoundedCorner(false);
        this.mAddressSearchView.seslSetFastScrollerEnabled(true);
        this.mSearchView = findViewById(R.id.search_keyword);
        // Not iconified, so the query field is expanded and ready for input at once.
        this.mSearchView.setIconified(false);
        this.mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The example hint shows only while the field is empty and is cleared as soon as
                // text exists; returning false leaves the SearchView's own handling in place.
                if (newText == null || newText.equals("")) {
                    AutoFillFormAddressSearchActivity.this.mSearchView.setQueryHint("예) 가나동 123 / 예시로12길 34");
                    return false;
                }
                AutoFillFormAddressSearchActivity.this.mSearchView.setQueryHint("");
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Every new submission asks for page 1; runAddressSearch also resets to page 1
                // when the keyword has changed.
                AutoFillFormAddressSearchActivity.this.queryAddressSearch(1);
                return false;
            }
        });
    }

    // Shows the result count or a guide/error text for the given search result code.
    private void updateSearchResult(String errCode) {
        String guideText;
        // "0" counts as success only with a nonzero total; "0" with no results takes the
        // no-results branch.
        if (errCode.equals("0") && this.mAdapter.getTotalAddrCnt() != 0) {
            this.mResultNumbers.setVisibility(View.VISIBLE);
            guideText = getString(R.string.search_guide_text);
            // Label followed by the total in parentheses; for example, a total of 120 gives the
            // full-address label plus "(120)".
            this.mResultNumbers.setText(getString(R.string.autofill_form_full_address).concat("(").concat(Integer.toString(this.mAdapter.getTotalAddrCnt())).concat(")"));
            this.mNoResults.setVisibility(View.GONE);
            this.mAddressSearchView.seslSetFastScrollerEnabled(true);
        } else {
            this.mResultNumbers.setVisibility(View.GONE);
            this.mNoResults.setVisibility(View.VISIBLE);
            this.mAddressSearchView.seslSetFastScrollerEnabled(false);
            guideText = getString(R.string.search_error_etc);
        }
        // The code-specific branches below replace the guide text chosen above, and a code none of
        // them match, such as "E0007", keeps it. The test for a total above 9000 applies to any
        // code that reaches it, so "0" with 9500 results still shows the e0015 text while the
        // count stays visible.
        if (errCode.equals("E0005")) {
            guideText = getString(R.string.search_error_etc);
        } else if (errCode.equals("E0006")) {
            guideText = getString(R.string.search_error_e0006);
        } else if (errCode.equals("E0008")) {
            guideText = getString(R.string.search_error_e0008);
        } else if (errCode.equals("E0009")) {
            guideText = getString(R.string.search_error_etc);
        } else if (errCode.equals("E0010")) {
            guideText = getString(R.string.search_error_etc);
        } else if (errCode.equals("E0011")) {
            guideText = getString(R.string.search_error_etc);
        } else if (errCode.equals("E0012")) {
            guideText = getString(R.string.search_error_etc);
        } else if (errCode.equals("E0013")) {
            guideText = getString(R.string.search_error_etc);
        } else if (errCode.equals("E0015") || this.mAdapter.getTotalAddrCnt() > 9000) {
            guideText = getString(R.string.search_error_e0015);
        } else if (errCode.equals("-999")) {
            guideText = getString(R.string.search_error_etc);
        }
        this.mGuideText.setText(guideText);
    }

    private void updateActionBar() {
        int titleRes = R.string.autofill_form_search_address;
        UiUtils.setSupportActionBar(this);
        UiUtils.setActionTitle(this, getResources().getString(titleRes));
        if (getSupportActionBar() == null) {
            return;
        }
        // The up button is hidden only when DeviceFeature.isHoneyboardSupported is true and the
        // referrer host equals getHoneyboardPackageName(). With no referrer, the up setting is
        // left as it was.
        if (getReferrer() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!DeviceFeature.isHoneyboardSupported(this) || !DeviceFeature.getHoneyboardPackageName().equals(getReferrer().getHost()));
        }
    }

    public void attachAdapter() {
        // initView calls this right after the list view is found; the null check covers any
        // earlier call.
        if (this.mAddressSearchView == null) {
            return;
        }
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        this.mAddressSearchView.setLayoutManager(new LinearLayoutManager(this, 1, false));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Reapplies the tablet width and the landscape status bar, then redraws the list; the
        // worker thread only posts notifyDataSetChanged back to the UI thread.
        UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container));
        UiUtils.setStatusbarForLandscape(this);
        invalidateOptionsMenu();
        new Thread(new Runnable() {
            @Override
            public final void run() {
                AutoFillFormAddressSearchActivity.this.notifyAdapterOnUiThread();
            }
        }).start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_autofill_form_address_search);
        initView();
        // A non-null bundle means the activity is being recreated. The page and query come back
        // from onSaveInstanceState, and a search is repeated only if one had run, that is, when
        // the page is not 0.
        if (bundle != null) {
            this.mPageNo = bundle.getInt(PAGE_NO);
            this.mSearchKeyword = bundle.getString(SEARCH_KEYWORD);
            // mSearchKeyword is restored equal to the saved query, so runAddressSearch keeps the
            // saved page instead of resetting it; for example, query "abc" on page 3 resumes on
            // page 3.
            this.mSearchView.setQuery(this.mSearchKeyword, false);
            this.mAdapter.setPageNo(this.mPageNo);
            if (this.mPageNo != 0) {
                queryAddressSearch(this.mPageNo);
            }
        }
        updateActionBar();
        UiUtils.setStatusbarForLandscape(this);
        UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The home (up) item acts like back, and the event is still passed to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPageBtnClicked(int pageNo) {
        queryAddressSearch(pageNo);
    }

    @Override
    public void onPause() {
        KeyboardUtils.hideSoftKeyboard(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtils.showSoftKeyboard(this, getCurrentFocus());
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        AppLog.i(TAG, "onSaveInstanceState");
        bundle.putInt(PAGE_NO, this.mPageNo);
        // Saves the text currently in the field, which may differ from the last searched keyword;
        // after a restore, this text becomes mSearchKeyword.
        bundle.putString(SEARCH_KEYWORD, this.mSearchView.getQuery().toString());
        super.onSaveInstanceState(bundle);
    }

    private void queryAddressSearch(int pageNo) {
        // The page is stored in both the activity and the adapter before the search starts. The
        // search runs off the UI thread, and the list scrolls to the top at once, before any
        // results arrive.
        this.mPageNo = pageNo;
        this.mAdapter.setPageNo(pageNo);
        new Thread(new Runnable() {
            @Override
            public final void run() {
                AutoFillFormAddressSearchActivity.this.runAddressSearch();
            }
        }).start();
        this.mAddressSearchView.scrollToPosition(0);
    }

    @Override
    public void onViewHolderClick(RecyclerView.ViewHolder viewHolder, View view) {
        // Reads the AddressItem of the tapped row and returns its zip code, address forms and
        // address parts in the launching intent, then finishes with RESULT_OK.
        AddressItem item = this.mAdapter.getItem(viewHolder.getBindingAdapterPosition());
        Intent intent = getIntent();
        intent.putExtra(AddressItem.RESULT_ZIPCODE, item.getTextZipCode());
        intent.putExtra(AddressItem.RESULT_OLD_ADDR, item.getTextOldAddress());
        intent.putExtra(AddressItem.RESULT_NEW_ADDR, item.getTextNewAddress());
        intent.putExtra(AddressItem.RESULT_PROVINCE, item.getTextProvince());
        intent.putExtra(AddressItem.RESULT_CITY, item.getTextCity());
        intent.putExtra(AddressItem.RESULT_ROAD_NAME, item.getTextRoadName());
        intent.putExtra(AddressItem.RESULT_TOWN, item.getTextTown());
        intent.putExtra(AddressItem.RESULT_BUILDING_MAIN, item.getTextBuldMnnm());
        intent.putExtra(AddressItem.RESULT_BUILDING_SUB, item.getTextBuldSlnm());
        intent.putExtra(AddressItem.RESULT_ROAD_ADDRESS_PART2, item.getRoadAddrPart2());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void notifyAdapterOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AutoFillFormAddressSearchActivity.this.mAdapter.notifyDataSetChanged();
            }
        });
    }

    // Runs on a worker thread; a changed keyword restarts the search from the first page.
    private void runAddressSearch() {
        // For example, if the last keyword was "A" and the user edits it to "B" and then taps page
        // 4, mPageNo becomes 1.
        if (!this.mSearchKeyword.equals(this.mSearchView.getQuery().toString())) {
            this.mPageNo = 1;
        }
        // The presenter call runs on this worker thread; the keyword is recorded and the list
        // refresh is posted to the UI thread only after start returns.
        this.mPresenter.start(this.mSearchView.getQuery().toString(), this.mPageNo);
        this.mSearchKeyword = this.mSearchView.getQuery().toString();
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AutoFillFormAddressSearchActivity.this.mAdapter.notifyDataSetChanged();
            }
        });
    }
}
