/*
 * Shows pending authentication requests in a pull-to-refresh list. loadRequests fetches pages from
 * the server, turning each entry into a RequestAdapter item and dropping any whose validity has
 * run out. It requests the next page while the response reports more, and updates the list or
 * empty view only after the last page. A delete menu item or a long press switches into a
 * selection mode that shows row checkboxes and disables refresh; a second tap on the delete item
 * acts on the checked rows and leaves the mode. When opened from a push, the screen launches the
 * app lock at start and needs two back presses within two seconds to close.
 */
package com.samsung.android.samsungpass.ui.activity;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.network.NotificationListRequest;
import com.samsung.android.samsungpass.common.network.NotificationListRequest.NotificationListResponse;
import com.samsung.android.samsungpass.common.network.NotificationListRequest.NotificationListResponse.NotificationEntry;
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiError;
import com.samsung.android.samsungpass.helper.network.RequestManager;
import com.samsung.android.samsungpass.ui.adapter.RequestAdapter;
import com.samsung.android.samsungpass.ui.ActivityStyler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotificationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RequestAdapter.RequestListener {
    private RequestAdapter adapter;
    private MenuItem deleteItem;

    private boolean selectionMode;
    /**
     * Read once from the launch extras; it turns on the app lock at start and the double-press
     * back rule.
     */
    private boolean requestedForPush;
    /**
     * Starts at 0, so in push mode the first back press always shows the toast instead of closing.
     */
    private long lastBackPressTime;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info("NotificationActivity", "onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth_request);
        ActivityStyler.initActionBar(this, getString(R.string.home_auth_request_title));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            requestedForPush = bundle.getBoolean("requested_for_push", false);
        }

        // Starts empty; every loaded page is appended through showRequests.
        adapter = new RequestAdapter(new ArrayList<RequestAdapter.RequestItem>(0), this);
        refreshLayout = findViewById(R.id.notification_swiperefresh);
        recyclerView = findViewById(R.id.notification_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshLayout.setOnRefreshListener(this);

        if (requestedForPush) {
            VerifierLauncher.startAppLock(this);
        }

        loadRequests();
    }

    @Override
    protected void onPause() {
        Logger.info("NotificationActivity", "onPause");
        // Leaving selection mode here hides and unchecks the visible checkboxes, so the screen
        // comes back in normal mode.
        if(selectionMode) {
            exitSelectionMode();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        Logger.info("NotificationActivity", "onBackPressed");

        if (selectionMode) {
            exitSelectionMode();
        } else if (!requestedForPush) {
            super.onBackPressed();
        } else {
            // Example: a press at 10000 ms stores 10000; a press at 11500 ms passes because 12000
            // > 11500 and the screen closes, while a press at 12500 ms shows the toast again and
            // restarts the window.
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Toast.makeText(getBaseContext(), getString(R.string.auth_request_back_pressed), Toast.LENGTH_SHORT).show();
            }

            // Updated after every push-mode press, including the one that closes the screen.
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.auth_request, menu);
        // enterSelectionMode and exitSelectionMode change this item, so they expect the options
        // menu to have been created.
        deleteItem = menu.findItem(R.id.request_option_delete);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // The first tap only enters selection mode; the next one deletes the checked rows and
            // then exits.
            case R.id.request_option_delete:
                if (!selectionMode) {
                    enterSelectionMode();
                } else {
                    deleteSelected();
                    exitSelectionMode();
                }
                break;
            default:
                break;
        }

        // The superclass is still called after the item is handled here, so its result is what
        // gets returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Cleared first because loadRequests only appends, and the reload would otherwise
        // duplicate every entry.
        adapter.clearItems();
        loadRequests();
        // The swipe spinner stops at once; the separate progress view shows the loading that is
        // still running.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (selectionMode) {
            // The checked state lives only in the row view; deleteSelected reads it back from the
            // visible rows.
            CheckBox checkBox = view.findViewById(R.id.request_check_box);
            checkBox.setChecked(!checkBox.isChecked());
        } else {
            VerifierLauncher.startAppLock(this);
            AuthSession.setSessionFlag(true);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        if (!selectionMode) {
            enterSelectionMode();
        }
    }

    private void setProgressVisible(boolean visible) {
        findViewById(R.id.partner_progress).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends rather than replaces, which lets several pages add up in one list.
     */
    public void showRequests(List<RequestAdapter.RequestItem> requests) {
        adapter.addItems(requests);
    }

    public void updateListVisibility() {
        // Only reached after the last page or an error with a non-null argument; rebinding the
        // adapter and refreshing it redraws every accumulated item.
        if (adapter != null && adapter.getRequestCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.empty).setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
            adapter.refresh();
        } else {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
        }
    }

    private void enterSelectionMode() {
        setCheckboxVisibility(View.VISIBLE);

        deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        selectionMode = true;

        // Refresh is disabled during selection so a pull cannot clear the list while rows are
        // checked.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
    }

    private void exitSelectionMode() {
        setCheckboxVisibility(View.GONE);

        deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        refreshLayout.setEnabled(true);
        selectionMode = false;
    }

    /**
     * Only rows currently laid out as child views are checked, so items that are not on screen are
     * never deleted.
     */
    private void deleteSelected() {
        forEachVisibleRow(new RowAction() {
            @Override
            public void apply(int row) {
                View view = recyclerView.getChildAt(row);
                CheckBox checkBox = view.findViewById(R.id.request_check_box);
                // A child being removed can report NO_POSITION; such rows are skipped.
                int position = recyclerView.getChildAdapterPosition(view);
                if (checkBox != null && checkBox.isChecked() && position != RecyclerView.NO_POSITION) {
                    // The id is read before removeRequestAt, because the removal shifts the
                    // positions of the items after it.
                    long requestId = adapter.getRequest(position).getId();
                    removeRequest(requestId);
                    adapter.removeRequestAt(position);
                }
            }
        });
    }

    /**
     * Runs on both entering and leaving selection mode, so each change starts with every visible
     * box unchecked.
     */
    private void setCheckboxVisibility(final int visibility) {
        forEachVisibleRow(new RowAction() {
            @Override
            public void apply(int row) {
                View view = recyclerView.getChildAt(row);
                if (view != null) {
                    view.findViewById(R.id.request_check_layout).setVisibility(visibility);
                    CheckBox checkBox = view.findViewById(R.id.request_check_box);
                    checkBox.setChecked(false);
                }
            }
        });
    }

    /**
     * Visits child indices from getChildCount()-1 down to 0, covering only attached rows and not
     * every adapter item.
     */
    private void forEachVisibleRow(RowAction rowAction) {
        for (int row = recyclerView.getChildCount() - 1; row >= 0; --row) {
            if (recyclerView.getChildAt(row) != null) {
                rowAction.apply(row);
            }
        }
    }

    private void removeRequest(long requestId) {

    }

    /**
     * Each call shows the progress view and queues one request; the callback calls loadRequests
     * again for each further page, so progress stays visible until the last page or an error.
     */
    private void loadRequests() {
        setProgressVisible(true);

        RequestManager.getInstance().addRequest(new NotificationListRequest(SamsungPassApplicationContext.getApplicationContext(), 0,
                new ApiCallback<NotificationListResponse>() {
                    @Override
                    public void onResponse(NotificationListResponse response) {
                        Logger.debug("NotificationActivity", "onResponse : " + response);

                        List<RequestAdapter.RequestItem> requestItemList = toRequestItems(response.getEntries());
                        showRequests(requestItemList);

                        // Keep loading while the server reports more entries
                        if (response.hasMore()) {
                            // Qualified with the outer instance because this call runs inside the
                            // anonymous callback.
                            NotificationActivity.this.loadRequests();
                        } else {
                            setProgressVisible(false);
                            updateListVisibility();
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        // If the error argument is null, only the progress view is hidden; the
                        // list and empty views keep their current visibility.
                        setProgressVisible(false);
                        if (error == null) {
                            Logger.debug("NotificationActivity",
                                    "onErrorResponse but no argument");
                        } else {
                            if (error.shouldLog()) {
                                Logger.debug("NotificationActivity",
                                        "getPartnerList: Error" + error.toString());
                            }
                            updateListVisibility();
                        }
                    }
                }));
    }

    /**
     * Expired entries are skipped and handed to removeRequest, so the returned list can be shorter
     * than the input.
     */
    private List<RequestAdapter.RequestItem> toRequestItems(List<NotificationEntry> requests) {
        ArrayList<RequestAdapter.RequestItem> result = new ArrayList<>();

        for (NotificationEntry request : requests) {
            int remaining = remainingSeconds(request.getCreatedTime(), request.getValidSeconds());
            if (remaining <= 0) {
                removeRequest(request.getId());
                continue;
            }

            // The computed remaining seconds go into the item, not the raw validity period.
            result.add(new RequestAdapter.RequestItem(request.getId(), request.getTitle(), null,
                    null, remaining, 0));
        }

        return result;
    }

    /**
     * Both times are in whole seconds. Example: created at 1000, valid for 300, now 1200 gives 300
     * - 200 = 100; now 1400 gives -100, and the entry is dropped.
     */
    private int remainingSeconds(long startTimeSeconds, int totalSeconds) {
        long currentTimeSeconds = TimeUnit.MILLISECONDS
                .toSeconds(System.currentTimeMillis());

        return totalSeconds - (int) (currentTimeSeconds - startTimeSeconds);
    }

    /**
     * Callback that receives a child index of the RecyclerView from forEachVisibleRow.
     */
    private interface RowAction {
        void apply(int row);
    }
}
