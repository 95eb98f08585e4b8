/*
 * Runs the search screen: queries from the search menu, a voice result or a search intent go to
 * the view model, and results come back through an Rx subscription into the list adapter. The
 * current query lives in a static field that filters incoming results and is saved across
 * recreation. While a search runs the window ignores touches until setData receives a matching
 * result. On a migrated device an outside search intent is forwarded to a wallet deep link and
 * this screen closes.
 */
package com.samsung.android.samsungpass.main.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.RxUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.common.util.WalletUtils;
import com.samsung.android.samsungpass.view.SearchMenu;

import java.util.Collection;
import java.util.List;


/**
 * Activity for searching items data
 */
@SecureScreen
public class SearchActivity extends SPassLockBaseActivity implements SearchMenu.SearchAction, View.OnClickListener {
    /**
     * Integer extra read in onCreate and passed to the view model; when absent the value is 0.
     */
    private static final String EXTRA_SEARCH_RESULT_FIRST = "EXTRA_SEARCH_RESULT_FIRST";
    private static final String TAG = SearchActivity.class.getSimpleName();
    private static final String SEARCH_STRING = "search_string";

    /**
     * Static, so its value outlives any one instance; it holds the query whose results are
     * accepted and is reset to empty on each fresh create.
     */
    private static final ObservableField sSearchString = new ObservableField();

    private SearchViewModel mViewModel;

    /**
     * Set when the activity is rebuilt from saved state, so onCreateOptionsMenu re-runs the
     * restored query once the search menu exists.
     */
    private Boolean isRecreated = false;
    private TextView mNoResults;
    private FrameLayout mNoResultsLayout;
    private SearchAdapter mResultsAdapter;
    private SearchMenu mSearchMenu;
    /**
     * Holds the result subscription; disposed in onDestroy.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable mCompositeDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /**
     * Registered in a field initializer because result launchers must be registered before the
     * activity starts; only the first speech recognition candidate is searched, and a cancelled or
     * empty result is ignored.
     */
    private final ActivityResultLauncher<Intent> mGetQuery = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    List<String> sttResult = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (sttResult != null && !sttResult.isEmpty()) {
                        mSearchMenu.search(sttResult.get(0));
                    }
                }
            });

    /**
     * Clears the full-screen window flag on each configuration change, so the status bar is not
     * left hidden after a resize.
     */
    private void handleScreenResizeChange() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Stable ids are enabled, so SearchAdapter.getItemId must give each row a lasting id; the
     * progress bar shown here is hidden by setData.
     */
    private void initListView() {
        RecyclerView listResults = findViewById(R.id.list_results);
        mNoResults = findViewById(R.id.no_result_panel);
        mNoResultsLayout = findViewById(R.id.no_result_layout);
        showProgressBar(true, 1000);
        mResultsAdapter = new SearchAdapter(this);
        mResultsAdapter.setHasStableIds(true);
        listResults.setAdapter(mResultsAdapter);
        LinearLayoutManager sglm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listResults.setLayoutManager(sglm);
        listResults.setNestedScrollingEnabled(true);
        listResults.seslSetFastScrollerEnabled(true);
        listResults.seslSetGoToTopEnabled(true);
        listResults.seslSetLastRoundedCorner(false);
    }

    /**
     * Runs the intent's query through the search menu and shows the progress bar; nothing happens
     * before onCreateOptionsMenu has created the menu.
     */
    private void queryFromSearchIntent(Intent intent) {
        AppLog.i(TAG, "queryFromSearchIntent");
        String query = intent.getStringExtra(SearchManager.QUERY);
        if (mSearchMenu != null) {
            mSearchMenu.search(query);
            showProgressBar(true, 1000);
        }
    }

    private void setUpToolBar() {
        Toolbar toolbar = findViewById(R.id.search_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        UiUtils.setActionHomeButton(this, false);
    }

    private void setupSearchMenu(Menu menu) {
        mSearchMenu = new SearchMenu(this, menu, this,
                getString(R.string.search), this);
        mSearchMenu.setupVoiceButtonLogging("180", "1803");
        mSearchMenu.requestFocus();
    }

    /**
     * Chooses the empty-list message only when both the query and the result are empty; any
     * non-empty query uses the no-results message, and the panel itself is shown only for an empty
     * result.
     */
    private void showEmptyView(boolean isEmpty) {
        if (((String) sSearchString.get()).isEmpty() && isEmpty) {
            mNoResults.setText(R.string.empty_search_list);
        } else {
            mNoResults.setText(R.string.app_no_search);
        }
        mNoResultsLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    public void launchQueryForResult(Intent intent) {
        mGetQuery.launch(intent);
    }

    @Override
    public void onClick(View v) {
        AppLog.i(TAG, "on back pressed");
        finish();
        SamsungAnalyticsLog.insertEvent("180", "1801");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleScreenResizeChange();

        if (!UiUtils.isSupportSplitScreen(this)) {
            UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(SearchViewModelImpl.class);
        Intent intent = getIntent();
        // Only a search-action intent on a migrated device is redirected; one whose
        // convertedDeeplink extra is true stays here and is marked redirected so its query runs
        // once the menu exists.
        if (WalletUtil.getWalletMigrated() && TextUtils.equals(intent.getAction(), Intent.ACTION_SEARCH)) {
            if (!intent.getBooleanExtra("convertedDeeplink", false)) {
                AppLog.i(TAG, "SearchActivity will be redirected");
                Intent WalletIntent = new Intent(Intent.ACTION_VIEW);
                WalletIntent.setData(Uri.parse("walletpass://launch?action=search"));
                WalletIntent.putExtras(getIntent().getExtras());
                startActivity(WalletUtils.convertRedirectIntent(WalletIntent));
                // The activity list is read before finishing so every other open SearchActivity
                // can be closed too; the early return skips layout and subscription setup.
                List<AppCompatActivity> activityList = SPassActivityManager.getActivityList();
                finishAndRemoveTask();

                for (Activity activity : activityList) {
                    if (activity instanceof SearchActivity) {
                        activity.finish();
                    }
                }
                return;
            } else {
                AppLog.i(TAG, "SearchActivity redirected : " + intent.getStringExtra("query"));
                mViewModel.setRedirected(true);
            }
        } else {
            AppLog.i(TAG, "SearchActivity launched default case ");
        }
        mViewModel.setSearchResultFirst(intent.getIntExtra(EXTRA_SEARCH_RESULT_FIRST, 0));

        // Subscribed before the layout is set; results whose query string differs from the current
        // sSearchString are dropped, so a late answer to an earlier query cannot replace newer
        // results.
        mCompositeDisposable.add(mViewModel.subscribeSearch()
                .compose(RxUtils.asyncObservable())
                .filter(search -> TextUtils.equals((CharSequence) sSearchString.get(), search.getSearchString()))
                .subscribe(search -> {
                            AppLog.i(TAG, "result " + search.getSearchString() + " / " + search.getResult().size());
                            setData(search.getResult());
                        }
                )
        );
        setContentView(R.layout.global_search);
        UiUtils.setDisplayCutoutBackgroundColor(getWindow().getDecorView(), getColor(R.color.background_color));
        setUpToolBar();
        initListView();
        // On recreation the saved query is restored for onCreateOptionsMenu to re-run; a fresh
        // start resets it to empty, since the static field may still hold an earlier instance's
        // text.
        if (savedInstanceState != null) {
            isRecreated = true;
            sSearchString.set(savedInstanceState.getString(SEARCH_STRING));
        } else {
            sSearchString.set("");
        }
        if (!UiUtils.isSupportSplitScreen(this)) {
            UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container));
        }
    }

    /**
     * The menu is created after onCreate, so queries that need the search menu are started here; a
     * restored query takes precedence over a redirected intent, and the redirected flag is cleared
     * so the intent query runs only once per view model.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        AppLog.i(TAG, "onCreateOptionsMenu");
        setupSearchMenu(menu);
        if (isRecreated) {
            mSearchMenu.search((String) sSearchString.get());
        } else if (mViewModel.isRedirected()) {
            queryFromSearchIntent(getIntent());
            mViewModel.setRedirected(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.dispose();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            queryFromSearchIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mSearchMenu) {
            mSearchMenu.clearFocus();
        }
    }

    /**
     * Each resume re-runs the current query, which is empty on a fresh launch, so results are
     * requested again whenever the screen returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != mSearchMenu) {
            mSearchMenu.requestFocus();
        }
        searchAction((String) sSearchString.get());
        SamsungAnalyticsLog.insertScreenView("180");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        AppLog.i(TAG, "onSaveInstanceState");
        outState.putString(SEARCH_STRING, (String) sSearchString.get());
        super.onSaveInstanceState(outState);
    }

    /**
     * Records the query first so the result filter in onCreate accepts its answer, then blocks
     * touches on the window until setData clears the flag; the empty panel is hidden while the
     * search runs.
     */
    @Override
    public void searchAction(String query) {
        sSearchString.set(query);
        mNoResultsLayout.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        mViewModel.startSearch(query);
        SamsungAnalyticsLog.insertEvent("180", "1802");
    }

    @Override
    public void searchActionCollapse() {
        AppLog.i(TAG, "searchActionCollapse");
    }

    @Override
    public void searchActionExpand() {
        AppLog.i(TAG, "searchActionExpand");
    }

    /**
     * Passes results and the current query to the adapter, then hides the progress bar, restores
     * touch input and shows the empty panel only for an empty result; for example, an empty query
     * with no results shows the empty-list message.
     */
    public void setData(@NonNull Collection<SearchItem> data) {
        AppLog.d(TAG, "setData " + data);
        mResultsAdapter.setSearchItems(data, (String) sSearchString.get());
        mResultsAdapter.notifyDataSetChanged();
        showProgressBar(false);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        showEmptyView(data.isEmpty());
    }
}
