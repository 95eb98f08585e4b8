/*
 * Runs a queue of precondition checks, one at a time, and finishes with RESULT_OK once the queue
 * is empty or RESULT_CANCELED when a check fails. The queue comes from the intent as a
 * PreconditionCheckList and is sorted into the default order before the first check. execute runs
 * the task that mCheckTasks maps to the front type. The account update advances the queue by
 * calling complete from its success callback, and both permission screens report through
 * onActivityResult with request code 1002. complete pops the finished check and runs the next, or
 * finishes when none remain.
 */
package com.samsung.android.samsungpass.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.PermissionChecker;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;

public class PreconditionCheckActivity extends SPassBaseActivity {
    /**
     * Shared by both permission screens, so onActivityResult treats the SMS and storage checks the
     * same way.
     */
    public static final int ACTIVITY_REQUEST_PERMISSION_CHECK = 1002;
    private static final String TAG = "PreconditionCheckActivity";
    /**
     * Null until onCreate reads the intent and again after onDestroy; complete returns early while
     * it is null.
     */
    private PreconditionCheckList mPreconditionCheckList;
    /**
     * Keys are the CheckType strings; each queued type must be one of these keys, because execute
     * runs get() on the front type without a null check.
     */
    private final ImmutableMap<String, Runnable> mCheckTasks = ImmutableMap.<String, Runnable>builder().put("account_info_update", new Runnable() {
        @Override
        public final void run() {
            PreconditionCheckActivity.runAccountInfoUpdate(PreconditionCheckActivity.this);
        }
    }).put("sms_runtime_permission", new Runnable() {
        @Override
        public final void run() {
            PreconditionCheckActivity.this.startSmsPermissionCheck();
        }
    }).put("storage_runtime_permission", new Runnable() {
        @Override
        public final void run() {
            // The storage check passes permission type 0 to the permission screen.
            PreconditionCheckActivity.runPermissionCheck(PreconditionCheckActivity.this, 0);
        }
    }).build();

    public static void runAccountInfoUpdate(PreconditionCheckActivity preconditionCheckActivity) {
        preconditionCheckActivity.startAccountInfoUpdate();
    }

    public static void runPermissionCheck(PreconditionCheckActivity preconditionCheckActivity, int permissionTypes) {
        preconditionCheckActivity.startPermissionCheck(permissionTypes);
    }

    /**
     * Example: with [sms, account], the SMS screen returns RESULT_OK, sms is popped, and execute
     * starts the account update; its onSuccess calls this again, the list becomes empty, and the
     * activity finishes with RESULT_OK.
     */
    private void complete() {
        PreconditionCheckList preconditionCheckList = this.mPreconditionCheckList;
        if (preconditionCheckList == null) {
            return;
        }
        // The emptiness check keeps popFront from reading index 0 of an empty list.
        if (!preconditionCheckList.isCheckListEmpty()) {
            AppLog.i(TAG, "complete - Type : " + this.mPreconditionCheckList.getFront());
            this.mPreconditionCheckList.popFront();
        }
        if (this.mPreconditionCheckList.isCheckListEmpty()) {
            setActivityResult(RESULT_OK);
        } else {
            execute();
        }
    }

    private void execute() {
        if (!this.mPreconditionCheckList.isCheckListEmpty()) {
            this.mCheckTasks.get(this.mPreconditionCheckList.getFront()).run();
        }
    }

    private void setActivityResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    private void startAccountInfoUpdate() {
        AppLog.i(TAG, "SamsungAccountBinder startAccountInfoUpdateForResult");
        // When offline, the terminating dialog just finishes without setResult, so the caller sees
        // RESULT_CANCELED.
        if (DeviceUtils.isNetworkConnected()) {
            final SamsungAccountManager samsungAccountManager = SamsungAccountManager.getInstance();
            samsungAccountManager.refreshAccessTokenByService(new SamsungAccountManager.SamsungAccountListener() {
                @Override
                public void onError(String errorCode) {
                    AppLog.e(PreconditionCheckActivity.TAG, "REQUEST_CODE_UPDATE_ACCOUNT_INFO - onError : " + errorCode);
                    switch (errorCode) {
                        // Retry the token refresh through the account activity for these codes
                        case "SAC_0204":
                        case "SAC_0301":
                        case "SAC_0402":
                            // Passes the same listener, so the retry's outcome comes back to this
                            // onError or onSuccess.
                            samsungAccountManager.refreshAccessTokenByActivity(this);
                            break;
                        default:
                            DialogFactory.showUnexpectedErrorDialog(PreconditionCheckActivity.this, new DialogFactory.DialogResultListener() {
                                @Override
                                public final void onDialogResult(DialogFragment dialogFragment, Bundle bundle) {
                                    // Only the positive result (-1) closes all activities; any
                                    // other result leaves the queue where it is.
                                    if (bundle != null && bundle.getInt("result_code") == -1) {
                                        SPassActivityManager.killAllActivity();
                                    }
                                }
                            });
                            break;
                    }
                }

                @Override
                public void onSuccess() {
                    AppLog.i(PreconditionCheckActivity.TAG, "REQUEST_CODE_UPDATE_ACCOUNT_INFO - onSuccess");
                    // A refreshed token counts as the check passing and advances the queue.
                    PreconditionCheckActivity.runComplete(PreconditionCheckActivity.this);
                }
            });
        } else {
            AppLog.i(TAG, "startAccountInfoUpdateForResult - Network isn't connected");
            DialogFactory.showAppTerminatingDialog(this, getString(R.string.network_error), getString(R.string.network_try_again), true, new DialogFactory.DialogResultListener() {
                @Override
                public void onDialogResult(DialogFragment currentDialog, Bundle extraData) {
                    PreconditionCheckActivity.this.finish();
                }
            });
        }
    }

    private void startPermissionCheck(@PermissionChecker.PermissionGroups int permissionTypes) {
        AppLog.i(TAG, "startPermissionCheck");
        Intent intent = new Intent(this, PermissionCheckActivity.class);
        // The title is forwarded from this activity's own intent and may be null, in which case
        // the permission screen uses its own fallback.
        intent.putExtra("extra_requested_title", getIntent().getStringExtra("extra_requested_title"));
        intent.putExtra(PermissionCheckActivity.EXTRA_PERMISSION_TYPE, permissionTypes);
        intent.putExtra(PermissionCheckActivity.EXTRA_CALLING_ACTIVITY_ORIENTATION, getIntent().getIntExtra(PermissionCheckActivity.EXTRA_CALLING_ACTIVITY_ORIENTATION, -1));
        startActivityForResult(intent, ACTIVITY_REQUEST_PERMISSION_CHECK);
    }

    /** The SMS check of the older precondition screen: its permission screen, whose type 0 is SMS. */
    private void startSmsPermissionCheck() {
        AppLog.i(TAG, "startSmsPermissionCheck");
        Intent intent = new Intent(this, com.samsung.android.samsungpass.common.permission.PermissionCheckActivity.class);
        intent.putExtra("extra_requested_title", getIntent().getStringExtra("extra_requested_title"));
        intent.putExtra("extra_permission_type", 0);
        // Uses the same request code as the storage check, so its result also goes through the
        // RESULT_OK branch below.
        startActivityForResult(intent, ACTIVITY_REQUEST_PERMISSION_CHECK);
    }

    public static void runComplete(PreconditionCheckActivity context) {
        context.complete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.i(TAG, "onActivityResult - requestCode : " + requestCode + " resultCode : " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // An unexpected request code cancels the whole run, not just one check.
        if (requestCode != ACTIVITY_REQUEST_PERMISSION_CHECK) {
            AppLog.i(TAG, "onActivityResult unhandled request code : " + requestCode);
            setActivityResult(RESULT_CANCELED);
            return;
        }
        AppLog.i(TAG, "ACTIVITY_REQUEST_PERMISSION_CHECK : -" + resultCode);
        // A failed permission check cancels every check still queued.
        if (resultCode == RESULT_OK) {
            complete();
        } else {
            setActivityResult(RESULT_CANCELED);
        }
    }

    /**
     * super is not called, so back does nothing while checks are running.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_precondition_check_progressbar_layout);
        if (WalletUtil.getWalletOnMigration() || !UiUtils.getShowConsent()) {
            // The progress bar is hidden during wallet migration or when consent is not shown.
            findViewById(R.id.precondition_check_progressbar).setVisibility(View.GONE);
        }
        // Read under the key the launcher uses for EXTRA_CHECK_LIST.
        this.mPreconditionCheckList = (PreconditionCheckList) getIntent().getSerializableExtra("ExtraCheckList");
        if (this.mPreconditionCheckList == null) {
            AppLog.e(TAG, "PreconditionCheckList is null");
            setActivityResult(RESULT_CANCELED);
            return;
        }
        // Sorting before the first execute makes SMS, then storage, then account update run in
        // that order whatever order they were added in.
        this.mPreconditionCheckList.arrangeCheckOrder();
        // After recreation with a storage check queued, the permission screen started earlier is
        // expected to return through onActivityResult, so execute is not run again and a second
        // screen is not launched.
        if (savedInstanceState != null && this.mPreconditionCheckList.hasPrecondition("storage_runtime_permission")) {
            AppLog.d(TAG, "waiting for previous launch activity result");
        } else {
            execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        new Handler(Looper.getMainLooper()).removeCallbacksAndMessages(null);
        // Dropping the queue makes any later complete call return without touching it.
        this.mPreconditionCheckList = null;
    }
}
