package com.samsung.android.samsungpass.partner.authrequests;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.PreferenceStore;
import com.samsung.android.samsungpass.common.activity.ActivityHelper;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.appicon.AppIconManager;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager;
import com.samsung.android.samsungpass.common.precondition.PreconditionList;
import com.samsung.android.samsungpass.common.push.PushHandler;
import com.samsung.android.samsungpass.common.push.inbox.InboxManager;
import com.samsung.android.samsungpass.common.push.inbox.InboxMessage;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.partner.PartnerAuthActivity;
import com.samsung.android.samsungpass.partner.enhancedfeature.EnhancedFeatureAgreement;
import com.samsung.android.samsungpass.partner.enhancedfeature.EnhancedFeatureManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists partner authentication requests. The list is reloaded from the server on resume and on
 * swipe, and from local inbox messages when a push arrives. While the enhanced feature is not
 * registered, the SMS agreement fragment is shown over the list.
 */
public class AuthRequestListActivity extends SPassLockBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, PushHandler.Listener, AuthRequestAdapter.OnItemClickListener,
        EnhancedFeatureAgreement.Listener {
    private static final String TAG = "AuthRequestListActivity";

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView requestRecyclerView;

    private AuthRequestAdapter requestAdapter;

    private ProgressDialog progressDialog;

    private RelativeLayout requestListLayout;

    /**
     * Receives the result of both register and refreshRegistration. Each of those is preceded by
     * showProgressDialog, so the dialog exists when this runs.
     */
    private EnhancedFeatureManager.RegistrationListener registrationListener = new EnhancedFeatureManager.RegistrationListener() {
        @Override
        public void onResult(final boolean isSuccess) {
            progressDialog.dismiss();

            Logger2.i(TAG, "mRegistrationListener onResult - " + isSuccess);

            if (!isSuccess) {
                showSmsAuthFailedDialog();
            } else {
                requestListLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Logger2.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth_request);

        ViewUtil.setupActionBar(this, getString(R.string.home_auth_request_title));

        requestListLayout = (RelativeLayout) findViewById(R.id.auth_request_list_layout);

        requestAdapter = new AuthRequestAdapter(new ArrayList<>(0), this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.notification_swiperefresh);
        requestRecyclerView = (RecyclerView) findViewById(R.id.notification_list);
        ((SimpleItemAnimator) requestRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        requestRecyclerView.setAdapter(requestAdapter);
        requestRecyclerView.setHasFixedSize(true);
        requestRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));

        SPassNotificationManager.clearNotifications();
        AppIconManager.updateBadge(-1);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean isHomeSelected = true;

        if (item.getItemId() == android.R.id.home) {
            finish();
            isHomeSelected = false;
        } else {
            isHomeSelected = super.onOptionsItemSelected(item);
        }
        return isHomeSelected;
    }

    @Override
    public void onRefresh() {
        loadNewRequestList();
        // The swipe spinner is hidden at once because loadNewRequestList shows its own progress
        // view until the load calls back.
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestAdapter.stopUpdates();
        EnhancedFeatureManager.release();
        registrationListener = null;
    }

    @Override
    public void onPushReceived() {
        loadLocalRequestList();
    }

    public void loadLocalRequestList() {
        Logger2.i(TAG, "loadLocalRequestList");
        // Updates are stopped before the items are cleared so they never run against a list that
        // is being replaced.
        requestAdapter.stopUpdates();
        requestAdapter.clearItems();

        final List<InboxMessage> localRequests = InboxManager.getLocalMessages();

        // Newest first
        Collections.sort(localRequests, new Comparator<InboxMessage>() {
            @Override
            public int compare(final InboxMessage genericItemCurrent, final InboxMessage genericItemNext) {
                // Long.compare avoids the overflow that subtracting two timestamps could cause.
                return Long.compare(genericItemNext.getTimestamp(), genericItemCurrent.getTimestamp());
            }
        });
        showRequests(toAuthRequestItems(localRequests));
        updateEmptyState();
    }

    @Override
    public void onItemClick(final long id) {
        final Intent intent = new Intent(this, PartnerAuthActivity.class);
        // NEW_TASK with CLEAR_TASK clears any existing task for the auth activity before starting
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("launchType", 2);
        intent.putExtra("pushMsgId", id);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Logger2.d(TAG, "onBackPressed");
        finish();
    }

    @Override
    public void onSmsAuthCompleted(final boolean isSuccess) {
        Logger2.i(TAG, "onSmsAuthCompleted - isSuccess : " + isSuccess);
        if (isSuccess) {
            requestListLayout.setVisibility(View.VISIBLE);
            removeFragment();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        Logger2.i(TAG, "onResume");
        super.onResume();
        loadNewRequestList();
        checkSmsAuthResult();
        PushHandler.getInstance().registerListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.i(TAG, "onPause");
        requestAdapter.stopUpdates();
        requestAdapter.clearItems();
        PushHandler.getInstance().unregisterListener(this);

        // Records when the list was last left, under the key used for the request badge.
        PreferenceStore.putLong("key_1_long__time_stamp_for_auth_request_badge", System.currentTimeMillis());
    }

    private void checkSmsAuthResult() {
        boolean isAgreementAccepted = false;
        // Acceptance is inferred when the device is registered while the agreement fragment is
        // still present. This covers an agreement that completed while the activity was in the
        // background.
        if (EnhancedFeatureManager.isRegistered() && isAgreementShowing()) {
            isAgreementAccepted = true;
        }
        Logger2.i(TAG, "checkSmsAuthResult - result : " + isAgreementAccepted);

        if (isAgreementAccepted) {
            requestListLayout.setVisibility(View.VISIBLE);
            removeFragment();
        }
    }

    private boolean isAgreementShowing() {
        final Fragment fragment = getFragmentManager().findFragmentByTag(EnhancedFeatureAgreement.FRAGMENT_TAG);
        return fragment != null;
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(R.style.ProgressBarStyle);
            progressDialog.setMessage(getString(R.string.processing));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void setRequestProgressVisible(final boolean isVisible) {
        findViewById(R.id.request_progress).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void showRequests(final List<AuthRequestAdapter.AuthRequestItem> requests) {
        requestAdapter.setItems(requests);
    }

    public void updateEmptyState() {
        // The adapter is reattached and updates started only when at least one request exists.
        // Every reload path stops updates first.
        if (this.requestAdapter == null || this.requestAdapter.getRequestCount() <= 0) {
            this.requestRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
        } else {
            this.requestRecyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.empty).setVisibility(View.GONE);
            this.requestRecyclerView.setAdapter(requestAdapter);
            requestAdapter.startUpdates();
        }
    }

    private void loadNewRequestList() {
        Logger2.i(TAG, "loadNewRequestList");
        requestAdapter.stopUpdates();
        requestAdapter.clearItems();
        setRequestProgressVisible(true);

        new InboxManager().loadRequests(new InboxManager.LoadListener() {
            @Override
            public void onLoaded(final InboxManager.PushResponse pushResponse) {
                // Server messages are shown in the order delivered, unlike the local list, which
                // is sorted.
                final List<InboxMessage> messages = pushResponse.getMessages();
                showRequests(toAuthRequestItems(messages));
                setRequestProgressVisible(false);
                updateEmptyState();
            }

            @Override
            public void onLoadFailed() {
                Logger2.e(TAG, "onLoadFailed - An unexpected error has occurred");
                setRequestProgressVisible(false);
                showLoadFailedDialog();
            }
        });
    }

    private void showLoadFailedDialog() {
        DialogFactory.showErrorDialog(this, new DialogFactory.ResultListener() {
            @Override
            public void onResult(final DialogFragment dialogFragment, final Bundle bundle) {
                // All activities are finished only when the dialog reports RESULT_OK. A null
                // bundle or any other result leaves the screen open.
                if ((bundle != null) && (bundle.getInt("result_code") == Activity.RESULT_OK)) {
                    ActivityHelper.finishAllActivities();
                }
            }
        });
    }

    private void showSmsAuthFailedDialog() {
        DialogFactory.showErrorDialog(this, new DialogFactory.ResultListener() {
            @Override
            public void onResult(final DialogFragment dialogFragment, final Bundle bundle) {
                if ((bundle != null) && (bundle.getInt("result_code") == Activity.RESULT_OK)) {
                    Logger2.i(TAG, "Need to go to back step - Home screen");
                    finish();
                }
            }
        });
    }

    private List<AuthRequestAdapter.AuthRequestItem> toAuthRequestItems(final List<InboxMessage> messages) {
        final List<AuthRequestAdapter.AuthRequestItem> items = new ArrayList<>();
        for (final InboxMessage message : messages) {
            // The two nulls and the 0 are the same for every item; the inbox message supplies the
            // other fields.
            items.add(new AuthRequestAdapter.AuthRequestItem(message.getId(), message.getTitle(),
                    message.getSiteUrl(), message.getIconUrl(), null, null, message.getRequestTime(),
                    message.getExpireTime(), 0, message.getStatus()));
        }
        return items;
    }

    private void startAgreementForSms() {
        // This prevents a second agreement fragment from stacking when the auth flow runs again.
        if (isAgreementShowing()) {
            Logger2.i(TAG, "startAgreementForSms - Agreement screen is showing.");
        } else {
            // The transaction is posted 50 ms later and committed allowing state loss, since it
            // may run after state was saved. It goes on the back stack so removeFragment can pop
            // it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final String className = EnhancedFeatureAgreement.class.getSimpleName();
                    Logger2.i(TAG, "startAgreementForSms - class : " + className);
                    final FragmentManager fragmentManager = getFragmentManager();
                    final FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_place, new EnhancedFeatureAgreement(), className);
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                }
            }, 50);
        }
    }

    private void removeFragment() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger2.i(TAG, "removeFragment");
                // Outside the foreground the pop is skipped. On the next resume,
                // checkSmsAuthResult pops the fragment once registration holds.
                if (isInForeground()) {
                    getFragmentManager().popBackStack();
                }
            }
        }, 50);
    }

    /**
     * A registered device only refreshes its registration. Otherwise the device registers when
     * both the server and agent checks pass, and falls back to the SMS agreement when either
     * fails.
     */
    private void startAuthFlow() {
        if (EnhancedFeatureManager.isRegistered()) {
            Logger2.i(TAG, "Device is authenticated and Samsung Pass already registered in CoreApps.");
            showProgressDialog();
            EnhancedFeatureManager.refreshRegistration(AuthRequestListActivity.this, registrationListener);
        } else {
            InboxManager.prepare();
            EnhancedFeatureManager.checkAuthentication(new EnhancedFeatureManager.AuthCheckListener() {
                @Override
                public void onChecked(boolean isSuccess) {
                    boolean isItemEnable = EnhancedFeatureManager.isAgentAuthenticated();

                    Logger2.i(TAG, "authenticated ? CoreApps server : " + isSuccess + ", CoreApps Agent : "
                            + isItemEnable);

                    if (isSuccess && isItemEnable) {
                        showProgressDialog();
                        EnhancedFeatureManager.register(AuthRequestListActivity.this, registrationListener);
                    } else {
                        Logger2.i(TAG,
                                "SMS phone number auth for push is not authenticated. Show agreement for sms auth.");
                        startAgreementForSms();
                    }
                }
            });
        }
    }

    @Override
    public PreconditionList checkPreconditions() {
        // The only precondition this screen declares is the SMS runtime permission.
        PreconditionList list = new PreconditionList();
        list.add("sms_runtime_permission");
        return list;
    }

    @Override
    public void onAgreementAccepted() {
        // Accepting reruns the whole auth flow. If it still fails, the agreement is not added
        // again while one is showing.
        startAuthFlow();
    }

    @Override
    public void onAgreementError() {
        finish();
    }
}
