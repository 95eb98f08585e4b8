/*
 * Lists pending authentication requests from the inbox, with pull-to-refresh and reloads driven by
 * push. A precondition check for the SMS runtime permission runs first. On success, startAuthFlow
 * either confirms an existing enhanced-feature registration, registers, or shows the agreement
 * fragment for SMS authentication, and the list layout is made visible once one of these succeeds.
 * onResume reloads from the server, rechecks the agreement and subscribes to push. onPause empties
 * the adapter, unsubscribes and stores a timestamp. Tapping a request opens PartnerAuthActivity
 * for that message id.
 */
package com.samsung.android.samsungpass.partner.authrequests;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activity.PreconditionCheckList;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.appicon.IconBadgeUtil;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.inbox.InboxMsg;
import com.samsung.android.samsungpass.common.inbox.PcPartnerAuthInboxMsg;
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.partner.PartnerAuthActivity;
import com.samsung.android.samsungpass.partner.enhancedfeature.EnhancedFeatureAgreement;
import com.samsung.android.samsungpass.partner.enhancedfeature.EnhancedFeatureManager;
import com.samsung.android.samsungpass.push.PushManager;
import com.samsung.android.samsungpass.remote.server.InboxDataLoader;
import com.samsung.android.samsungpass.ui.adapter.AuthRequestAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AuthRequestListActivity extends SPassLockBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, PushManager.PushListener, AuthRequestAdapter.Listener,
        EnhancedFeatureAgreement.AgreementListener {
    private static final String TAG = "AuthRequestListActivity";

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView requestRecyclerView;

    private AuthRequestAdapter requestAdapter;

    private ProgressDialog progressDialog;

    private RelativeLayout requestListLayout;

    /**
     * Receives the result of confirmRegistration or register, which are always preceded by
     * showProgressDialog, so the dialog is dismissed first. On failure an error dialog is shown
     * whose OK result closes this activity.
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
    public void onCreate(final Bundle savedInstanceState) {
        Logger2.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth_request);

        ViewUtil.setActionBarTitle(this, getString(R.string.home_auth_request_title));

        requestListLayout = (RelativeLayout) findViewById(R.id.auth_request_list_layout);

        requestAdapter = new AuthRequestAdapter(new ArrayList<>(), this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.notification_swiperefresh);
        requestRecyclerView = (RecyclerView) findViewById(R.id.notification_list);
        ((SimpleItemAnimator) requestRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        requestRecyclerView.setAdapter(requestAdapter);
        requestRecyclerView.setHasFixedSize(true);
        requestRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));

        SPassNotificationManager.clear();
        IconBadgeUtil.updateAppIconBadgeCount(-1);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up navigation closes the list; any other item is left to the superclass.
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
        // The swipe spinner is stopped at once because loadNewRequestList shows its own
        // request_progress view until loading ends.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        // The adapter and EnhancedFeatureManager are released after super.onDestroy, and the
        // registration listener is dropped so later callbacks cannot reach this activity through
        // it.
        requestAdapter.release();
        EnhancedFeatureManager.release();
        registrationListener = null;
    }

    @Override
    public void onPushReceived() {
        // A push triggers only a reload of locally stored messages, not a server fetch.
        loadLocalRequestList();
    }

    public void loadLocalRequestList() {
        Logger2.i(TAG, "loadLocalRequestList");
        // Same release-then-clear order as loadNewRequestList and onPause, so the adapter is empty
        // before new items are set.
        requestAdapter.release();
        requestAdapter.clear();

        final List<InboxMsg> localRequests = InboxDataLoader.getMsgListInLocalData();

        // Newest first
        Collections.sort(localRequests, new Comparator<InboxMsg>() {
            @Override
            public int compare(final InboxMsg genericItemCurrent, final InboxMsg genericItemNext) {
                // The arguments are swapped so a later sentTime sorts first. For example, times
                // 100 and 200 give the order 200, 100. Long.compare avoids the overflow a
                // subtraction could produce.
                return Long.compare(genericItemNext.getSentTime(), genericItemCurrent.getSentTime());
            }
        });
        showRequests(toAuthRequestItems(localRequests));
        updateEmptyState();
    }

    @Override
    public void openAuthRequest(final long id) {
        final Intent intent = new Intent(this, PartnerAuthActivity.class);
        // NEW_TASK with CLEAR_TASK clears any existing task the target would join before starting
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("launchType", 2);
        // The tapped message id is passed under pushMsgId, together with the launchType value, for
        // PartnerAuthActivity to read.
        intent.putExtra("pushMsgId", id);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Logger2.d(TAG, "onBackPressed");
        finish();
    }

    @Override
    public void onSmsAuthResult(final boolean isSuccess) {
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
        // The adapter is emptied in onPause, so each resume fetches again.
        loadNewRequestList();
        checkSmsAuthResult();
        PushManager.getInstance().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.i(TAG, "onPause");
        requestAdapter.release();
        requestAdapter.clear();
        PushManager.getInstance().removeListener(this);

        // Records when the user last left the list, stored under the badge timestamp preference
        // key.
        SPassPref.set("key_1_long__time_stamp_for_auth_request_badge", System.currentTimeMillis());
    }

    private void checkSmsAuthResult() {
        boolean isAgreementAccepted = false;
        // Being registered while the agreement fragment is still present is treated as an accepted
        // agreement, so the list is shown and the fragment removed.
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
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(EnhancedFeatureAgreement.TAG);
        return fragment != null;
    }

    private void showProgressDialog() {
        // Built once and reused; it cannot be cancelled, so the user waits for
        // registrationListener to dismiss it.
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

    public void showRequests(final List<AuthRequestAdapter.Item> requests) {
        requestAdapter.setItems(requests);
    }

    public void updateEmptyState() {
        // An adapter with no items shows the empty view instead of the list. Otherwise the adapter
        // is set on the RecyclerView again and refreshed.
        if (this.requestAdapter == null || this.requestAdapter.getItemCount() <= 0) {
            this.requestRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
        } else {
            this.requestRecyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.empty).setVisibility(View.GONE);
            this.requestRecyclerView.setAdapter(requestAdapter);
            requestAdapter.refresh();
        }
    }

    private void loadNewRequestList() {
        Logger2.i(TAG, "loadNewRequestList");
        requestAdapter.release();
        requestAdapter.clear();
        setRequestProgressVisible(true);

        // Both callbacks clear the progress view. On success the list is rebuilt from local data
        // rather than from pushResponse, so it shows whatever the loader stored.
        new InboxDataLoader().loadInboxMessage(new InboxDataLoader.InboxDataListener() {
            @Override
            public void onLoadCompleted(final InboxDataLoader.Resp pushResponse) {
                final List<InboxMsg> messages = InboxDataLoader.getMsgListInLocalData();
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
        // Choosing OK in this dialog closes every activity through SPassActivityManager, not just
        // this one.
        DialogFactory.showUnexpectedErrorDialog(this, new DialogFactory.DialogResultListener() {
            @Override
            public void onDialogResult(final DialogFragment dialogFragment, final Bundle bundle) {
                if ((bundle != null) && (bundle.getInt("result_code") == Activity.RESULT_OK)) {
                    SPassActivityManager.killAllActivity();
                }
            }
        });
    }

    private void showSmsAuthFailedDialog() {
        DialogFactory.showUnexpectedErrorDialog(this, new DialogFactory.DialogResultListener() {
            @Override
            public void onDialogResult(final DialogFragment dialogFragment, final Bundle bundle) {
                if ((bundle != null) && (bundle.getInt("result_code") == Activity.RESULT_OK)) {
                    Logger2.i(TAG, "Need to go to back step - Home screen");
                    finish();
                }
            }
        });
    }

    /**
     * Each message becomes one Item. Only PcPartnerAuthInboxMsg supplies a site URL, other
     * messages get an empty string, and the remaining fields are filled with null or 0.
     */
    private List<AuthRequestAdapter.Item> toAuthRequestItems(final List<InboxMsg> messages) {
        final List<AuthRequestAdapter.Item> items = new ArrayList<>();
        for (final InboxMsg message : messages) {
            items.add(new AuthRequestAdapter.Item(message.getMsgId(), message.getName(),
                    message instanceof PcPartnerAuthInboxMsg ? ((PcPartnerAuthInboxMsg) message).getSiteUrl() : "",
                    message.getIconUrl(), null, null, message.getSentTime(), 0, 0));
        }
        return items;
    }

    private void startAgreementForSms() {
        // The guard keeps repeated calls from stacking a second agreement fragment.
        if (isAgreementShowing()) {
            Logger2.i(TAG, "startAgreementForSms - Agreement screen is showing.");
        } else {
            // The transaction is posted 50 ms later. It is added to the back stack so
            // removeFragment's popBackStack removes it, and commitAllowingStateLoss lets it commit
            // even after state has been saved.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final String className = EnhancedFeatureAgreement.class.getSimpleName();
                    Logger2.i(TAG, "startAgreementForSms - class : " + className);
                    final FragmentManager fragmentManager = getSupportFragmentManager();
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
                // The pop happens only while the activity is resumed. Otherwise the fragment
                // stays, and checkSmsAuthResult removes it on the next onResume once the device is
                // registered.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    getSupportFragmentManager().popBackStack();
                }
            }
        }, 50);
    }

    private void startAuthFlow() {
        if (EnhancedFeatureManager.isRegistered()) {
            Logger2.i(TAG, "Device is authenticated and Samsung Pass already registered in CoreApps.");
            showProgressDialog();
            EnhancedFeatureManager.confirmRegistration(AuthRequestListActivity.this, registrationListener);
        } else {
            // When the device is not yet registered, the local inbox data is cleared before
            // authentication is checked.
            InboxDataLoader.clearAllLocalData();
            EnhancedFeatureManager.checkAuthentication(new EnhancedFeatureManager.AuthCheckListener() {
                @Override
                public void onChecked(boolean isSuccess) {
                    boolean isItemEnable = EnhancedFeatureManager.isAgentAuthenticated();

                    Logger2.i(TAG, "authenticated ? CoreApps server : " + isSuccess + ", CoreApps Agent : "
                            + isItemEnable);

                    // Registration needs both the server check and the agent to be authenticated.
                    // Failing either one falls back to the SMS agreement screen.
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
    public PreconditionCheckList createPreconditionCheckList() {
        PreconditionCheckList list = new PreconditionCheckList();
        // The only precondition is the SMS runtime permission. A passed check starts startAuthFlow
        // and a failed one closes the activity.
        list.addPrecondition("sms_runtime_permission");
        return list;
    }

    @Override
    public void handlePreconditionCheckResultOk() {
        startAuthFlow();
    }

    @Override
    public void handlePreconditionCheckResultNotOk() {
        finish();
    }
}
