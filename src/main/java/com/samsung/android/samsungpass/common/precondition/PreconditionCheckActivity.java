/*
 * Runs a queue of precondition checks taken from the launching intent, one at a time, and returns
 * RESULT_OK to the caller only after every check has succeeded. The serializable check list is
 * ordered once, and its front key picks a Runnable from checkActions that starts a child activity
 * for that check. The child's result arrives in onActivityResult, which either pops the finished
 * check and starts the next through proceedToNextCheck, or ends the whole flow with
 * RESULT_CANCELED. The list is saved in the instance state, so a recreated activity keeps the
 * remaining checks and the pending child result can still advance them.
 */
package com.samsung.android.samsungpass.common.precondition;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activity.PreconditionCheckList;
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.permission.PermissionCheckActivity;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.Logger2;

public class PreconditionCheckActivity extends SPassBaseActivity {

    /**
     * Queue of check keys; its front is the check currently in progress, and it is popped only
     * after that check reports success.
     */
    private PreconditionCheckList currentCheckList;

    /**
     * Keys must match the strings held in PreconditionCheckList. The two permission entries differ
     * only in the type passed on to PermissionCheckActivity: 0 for the SMS key, 1 for the storage
     * key.
     */
    private final ImmutableMap<String, Runnable> checkActions = ImmutableMap.<String, Runnable>builder().put("account_info_update", new Runnable() {
        @Override
        public void run() {
            startAccountInfoUpdate();
        }
    }).put("sms_runtime_permission", new Runnable() {
        @Override
        public void run() {
            startPermissionCheck(0);
        }
    }).put("storage_runtime_permission", new Runnable() {
        @Override
        public void run() {
            startPermissionCheck(1);
        }
    }).build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored state wins over the intent. Returning early avoids relaunching a check whose
        // child activity is still open, because its result comes back through onActivityResult.
        if (savedInstanceState != null) {
            currentCheckList = (PreconditionCheckList) savedInstanceState.getSerializable("ExtraCheckList");
            if (currentCheckList != null) {
                return;
            }
        }
        currentCheckList = (PreconditionCheckList) getIntent().getSerializableExtra("ExtraCheckList");
        if (this.currentCheckList == null) {
            Logger2.error("PreconditionCheckActivity", "PreconditionCheckList is null");
            finishWithResult(RESULT_CANCELED);
            return;
        }
        // The order is arranged before the first run, so getFront yields the first check in the
        // required order.
        this.currentCheckList.arrangeCheckOrder();
        runCurrentCheck();
    }

    private void runCurrentCheck() {
        // Runs the front check without removing it, so a saved list still contains the check that
        // is in flight.
        checkActions.get(currentCheckList.getFront()).run();
    }

    private void proceedToNextCheck() {
        // Guards popFront against an empty list.
        if (!currentCheckList.isCheckListEmpty()) {
            Logger2.debug("PreconditionCheckActivity", "complete - Type : " + currentCheckList.getFront());
            currentCheckList.popFront();
        }

        // For example, with [account_info_update, sms_runtime_permission], a successful account
        // update pops the list to [sms_runtime_permission] and starts permission type 0. When that
        // returns OK, the list is empty and the caller gets RESULT_OK.
        if (currentCheckList.isCheckListEmpty()) {
            finishWithResult(RESULT_OK);
        } else {
            runCurrentCheck();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentCheckList != null) {
            outState.putSerializable("ExtraCheckList", currentCheckList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.currentCheckList = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.debug("PreconditionCheckActivity",
                "onActivityResult - requestCode : " + requestCode + " resultCode : " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 300 and 1002 match the ones used by startAccountInfoUpdate and
        // startPermissionCheck.
        switch (requestCode) {
            // account info update request
            case 300:
                Logger2.debug("PreconditionCheckActivity", "REQUEST_CODE_UPDATE_ACCOUNT_INFO : " + resultCode);
                if (resultCode == RESULT_OK) {
                    // The token is saved only when result data is present, but the flow advances
                    // on RESULT_OK either way.
                    if (data != null) {
                        Logger2.info("PreconditionCheckActivity", "REQUEST_CODE_UPDATE_ACCOUNT_INFO : RESULT_OK");
                        SamsungAccountManager.getInstance().saveAccessTokenResult(data);
                    }
                    proceedToNextCheck();
                } else if (resultCode == RESULT_CANCELED) {
                    finishWithResult(RESULT_CANCELED);
                } else {
                    // Any other result code is handed to SamsungAccountManager. This activity
                    // neither advances nor finishes here.
                    SamsungAccountManager.getInstance().handleErrorResult(this, requestCode, resultCode, data);
                }
                break;

            // permission check request
            case 1002:
                Logger2.debug("PreconditionCheckActivity", "ACTIVITY_REQUEST_PERMISSION_CHECK : -" + resultCode);
                if (resultCode == RESULT_OK) {
                    proceedToNextCheck();
                } else {
                    finishWithResult(RESULT_CANCELED);
                }
                break;

            default:
                Logger2.debug("PreconditionCheckActivity", "onActivityResult unhandled request code : " + requestCode);
                // An unexpected request code ends the whole flow as canceled.
                finishWithResult(RESULT_CANCELED);
        }
    }

    private void finishWithResult(int result) {
        // The result is set before finish so that the caller receives it.
        setResult(result);
        finish();
    }

    private void startAccountInfoUpdate() {
        Logger2.debug("PreconditionCheckActivity", "startAccountInfoUpdateForResult");
        // When offline, the dialog's callback calls finish without setResult, so the caller gets
        // the default result, RESULT_CANCELED.
        if (DeviceUtils.isNetworkConnected()) {
            try {
                // ActivityNotFoundException is thrown when no installed activity can handle the
                // token intent, and the flow is then cancelled.
                startActivityForResult(SamsungAccountManager.getInstance().getAccessTokenIntent(), 300);
            } catch (ActivityNotFoundException e) {
                Logger2.error("PreconditionCheckActivity", "activity not found: " + e);
                finishWithResult(RESULT_CANCELED);
            }
        } else {
            Logger2.debug("PreconditionCheckActivity", "startAccountInfoUpdateForResult - Network isn't connected");
            DialogFactory.showAppTerminatingDialog(this, getString(R.string.network_error),
                    getString(R.string.network_try_again), true, new DialogFactory.DialogResultListener() {
                        @Override
                        public void onDialogResult(DialogFragment dialog, Bundle result) {
                            finish();
                        }
                    });
        }
    }

    private void startPermissionCheck(int type) {
        Logger2.debug("PreconditionCheckActivity", "startPermissionCheck");
        Intent intent = new Intent(this, PermissionCheckActivity.class);
        // Forwards the caller's title extra so that the permission screen can show it.
        intent.putExtra("extra_requested_title", getIntent().getStringExtra("extra_requested_title"));
        intent.putExtra("extra_permission_type", type);
        startActivityForResult(intent, 1002);
    }
}
