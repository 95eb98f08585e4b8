/*
 * Shows a list of pending authentication requests that a push loader supplies, and opens the
 * chosen request in the partner authentication screen. On create it clears notifications and
 * checks the enhanced feature registration. If already registered it confirms it; otherwise it
 * checks authentication and either registers or shows an agreement fragment, and a failed
 * registration ends in an exit dialog. The list reloads on every resume, on pull-to-refresh and on
 * each push, because the activity adds itself as push listener in onResume and removes itself in
 * onPause. Fragment changes are posted with a 50 ms delay.
 */
package com.samsung.android.samsungpass.ui.activity;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.inbox.InboxMsg;
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager;
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.partner.PartnerAuthActivity;
import com.samsung.android.samsungpass.partner.enhancedfeature.EnhancedFeatureAgreement;
import com.samsung.android.samsungpass.partner.enhancedfeature.EnhancedFeatureManager;
import com.samsung.android.samsungpass.push.PushManager;
import com.samsung.android.samsungpass.push.data.PushListLoader;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.adapter.AuthRequestAdapter;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class AuthRequestListActivity extends SPassLockBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, EnhancedFeatureAgreement.AgreementListener,
        PushManager.PushListener, AuthRequestAdapter.Listener {

    private static final String TAG = "AuthRequestListActivity";

    private RecyclerView mRequestList;
    private AuthRequestAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private ProgressDialog mProgressDialog;

    /**
     * Shared by both confirmRegistration and register in checkRegistration, each of which calls
     * showProgressDialog first, so mProgressDialog is non-null when this runs. On failure the exit
     * dialog's positive button finishes the activity.
     */
    private EnhancedFeatureManager.RegistrationListener mRegistrationListeners = new EnhancedFeatureManager.RegistrationListener() {
        @Override
        public void onResult(boolean isSuccess) {
            mProgressDialog.dismiss();
            Logger.info(TAG, "mRegistrationListener onResult - " + isSuccess);
            if (!isSuccess) {
                showExitDialog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth_request);
        ActivityStyler.setActionBarTitle(this, getString(R.string.home_auth_request_title));

        // Starts empty; rows arrive only through setRequests from the loader callback in
        // loadNewRequestList.
        mAdapter = new AuthRequestAdapter(new ArrayList<AuthRequestAdapter.Item>(0), this);
        mRefreshLayout = findViewById(R.id.notification_swiperefresh);
        mRequestList = findViewById(R.id.notification_list);
        ((SimpleItemAnimator) mRequestList.getItemAnimator()).setSupportsChangeAnimations(false);
        mRequestList.setAdapter(mAdapter);
        mRequestList.setHasFixedSize(true);
        mRequestList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRefreshLayout.setOnRefreshListener(this);

        // Clear Notification
        SPassNotificationManager.clear();
        // May show a progress dialog or post the agreement fragment, depending on the registration
        // state.
        checkRegistration();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean tTitleClicked = false;
        // Up finishes this screen directly; any other item returns whatever the base class
        // reports.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            tTitleClicked = super.onOptionsItemSelected(item);
        }
        return tTitleClicked;
    }

    @Override
    public void onRefresh() {
        loadNewRequestList();
        // The swipe spinner stops at once because load progress is shown by the separate
        // request_progress view.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // Releases the shared feature manager and drops the listener reference, so a registration
        // result that arrives later no longer reaches this instance.
        mAdapter.release();
        EnhancedFeatureManager.release();
        mRegistrationListeners = null;
    }

    @Override
    public void openAuthRequest(long pushMsgId) {
        Intent intent = new Intent(this, PartnerAuthActivity.class);
        // CLEAR_TASK works only together with NEW_TASK, and it empties the task that the auth
        // screen starts in before that screen opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("launchType", 2);
        intent.putExtra("pushMsgId", pushMsgId);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Logger.debug(TAG, "onBackPressed");
        finish();
    }

    @Override
    public void onSmsAuthResult(boolean isSuccess) {
        Logger.info(TAG, "onSmsAuthResult - isSuccess : " + isSuccess);
        if (isSuccess) {
            removeFragment();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        Logger.info(TAG, "onResume");
        super.onResume();
        // Reloads first, then pops a leftover agreement fragment if registration finished
        // meanwhile, and only then listens for pushes.
        loadNewRequestList();

        checkSmsAuthResult();

        PushManager.getInstance().addListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause");
        // The adapter is emptied while paused; the next onResume fills it again.
        mAdapter.release();
        mAdapter.clear();
        // Pairs with addListener in onResume, so pushes trigger reloads only while this screen is
        // resumed.
        PushManager.getInstance().removeListener(this);
    }

    @Override
    public void onPushReceived() {
        // Posts to the UI thread because the reload touches views and the adapter.
        runOnUiThread(this::loadNewRequestList);
    }

    /**
     * Pops the agreement fragment only when the feature is already registered and the fragment is
     * still attached; otherwise it leaves the fragment in place.
     */
    private void checkSmsAuthResult() {
        boolean result = false;
        if (EnhancedFeatureManager.isRegistered()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(EnhancedFeatureAgreement.TAG);
            if (fragment != null) {
                result = true;
            }
        }
        Logger.info(TAG, "checkSmsAuthResult - result : " + result);
        if (result) {
            removeFragment();
        }
    }

    private void showProgressDialog() {
        // Built once and reused on later calls; it is not cancelable, so it stays until the
        // registration listener dismisses it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(R.style.ProgressBarStyle);
            mProgressDialog.setMessage(getString(R.string.processing));
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    private void setProgressVisible(boolean visible) {
        View progressBar = findViewById(R.id.request_progress);
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRequests(List<AuthRequestAdapter.Item> items) {
        mAdapter.setItems(items);
    }

    public void showRequestList() {
        // A null adapter or zero items shows the empty view in place of the list.
        if (mAdapter == null || mAdapter.getItemCount() <= 0) { // No items
            mRequestList.setVisibility(View.GONE);
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
        } else {
            mRequestList.setVisibility(View.VISIBLE);
            findViewById(R.id.empty).setVisibility(View.GONE);
            mRequestList.setAdapter(mAdapter);
            mAdapter.refresh();
        }
    }

    private void loadNewRequestList() {
        Logger.info(TAG, "loadNewRequestList");

        // Old rows are dropped before the load so that stale requests never show beside the
        // progress bar.
        mAdapter.release();
        mAdapter.clear();

        setProgressVisible(true);

        PushListLoader listLoader = new PushListLoader();
        listLoader.load(new PushListLoader.LoadListener() {
            @Override
            public void onLoaded(PushListLoader.Result result) {
                // Order matters: items are set before showRequestList, which decides between the
                // list and the empty view from the item count.
                setRequests(toRequestItems(result.getItems()));
                setProgressVisible(false);
                showRequestList();
            }

            @Override
            public void onLoadFailed() {
                Logger.error(TAG, "onLoadFailed - An unexpected error has occurred");
                setProgressVisible(false);
                // On failure the list stays empty and only the retry dialog appears.
                showRetryDialog();
            }
        });
    }

    private void showRetryDialog() {
        DialogHelper.showErrorDialog(this, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialog, Bundle resultData) {
                // Only the positive button acts, and it starts the app-lock verifier; a null
                // result or any other button leaves the screen as it is.
                if (resultData != null && resultData.getInt("result_code") == DialogInterface.BUTTON_POSITIVE) {
                    VerifierLauncher.startAppLock(AuthRequestListActivity.this);
                }
            }
        });
    }

    private void showExitDialog() {
        DialogHelper.showErrorDialog(this, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialog, Bundle resultData) {
                if (resultData != null && resultData.getInt("result_code") == DialogInterface.BUTTON_POSITIVE) {
                    Logger.info(TAG, "Need to go to back step - Home screen");
                    finish();
                }
            }
        });
    }

    /**
     * Makes one item per message, in order; the name fills two fields and the remaining fields are
     * fixed as null, null and 0. An empty list gives an empty result.
     */
    private List<AuthRequestAdapter.Item> toRequestItems(List<InboxMsg> items) {
        List<AuthRequestAdapter.Item> list = new ArrayList<>();
        for (InboxMsg item : items) {
            AuthRequestAdapter.Item rItem = new AuthRequestAdapter.Item(item.getMsgId(),
                    item.getName(),
                    item.getName(),
                    item.getIconUrl(),
                    null,
                    null,
                    item.getSentTime(),
                    0,
                    item.getContentType());
            list.add(rItem);
        }
        return list;
    }

    private void startAgreementForSms() {
        // After 50 ms it does nothing if a fragment with this tag exists, so repeated calls never
        // stack agreements. The fragment goes on the back stack, which lets removeFragment pop it,
        // and commitAllowingStateLoss lets the commit run even after state is saved.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Class agreementClass = EnhancedFeatureAgreement.class;
                Logger.info(TAG, "startAgreementForSms - class : " + agreementClass.getSimpleName());
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager.findFragmentByTag(agreementClass.getSimpleName()) != null) {
                    return;
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_place, new EnhancedFeatureAgreement(), agreementClass.getSimpleName());
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        }, 50);
    }

    private void removeFragment() {
        // Pops only while resumed; otherwise the fragment stays until checkSmsAuthResult removes
        // it on a later resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "removeFragment");
                if (isActivityResumed()) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.popBackStack();
                }
            }
        }, 50);
    }

    private void checkRegistration() {
        if (EnhancedFeatureManager.isRegistered()) {
            Logger.info(TAG, "Device is authenticated and Samsung Pass already registered in CoreApps.");
            showProgressDialog();
            EnhancedFeatureManager.confirmRegistration(this, mRegistrationListeners);
        } else {
            EnhancedFeatureManager.checkAuthentication(new EnhancedFeatureManager.AuthCheckListener() {
                @Override
                public void onChecked(boolean serviceState) {
                    boolean coreAppsStatus = EnhancedFeatureManager.isAgentAuthenticated();
                    Logger.info(TAG, "authenticated ? CoreApps server : " + serviceState + ", CoreApps Agent : " + coreAppsStatus);
                    // Registration needs both checks true; for example, a true server state with a
                    // false agent state leads to the agreement instead.
                    if (serviceState && coreAppsStatus) {
                        showProgressDialog();
                        EnhancedFeatureManager.register(AuthRequestListActivity.this, mRegistrationListeners);
                    } else {
                        Logger.info(TAG, "SMS phone number auth for push is not authenticated. Show agreement for sms auth.");
                        startAgreementForSms();
                    }
                }
            });
        }
    }
}
