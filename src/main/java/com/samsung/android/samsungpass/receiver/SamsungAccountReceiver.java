/*
 * Handles account sign-in, sign-out and re-sign-in broadcasts, dropping them unless an action is
 * present, the pass framework is initialized and the user is not a Knox user outside the secure
 * folder. It then reads sign-up, pass state and sign-in status once and logs them. The switch acts
 * on that snapshot to toggle cloud sync and reset restore flags, or on sign-out to clear data and
 * close the app.
 */
package com.samsung.android.samsungpass.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager;
import com.samsung.android.samsungpass.common.util.IconUtils;
import com.samsung.android.samsungpass.common.util.SignInUtils;
import com.samsung.android.samsungpass.remote.server.ResetManager;

public class SamsungAccountReceiver extends BroadcastReceiver {
    private static final String TAG = SamsungAccountReceiver.class.getSimpleName();

    private static final String ACTION_SIGNIN_COMPLETED = "com.samsung.account.SAMSUNGACCOUNT_SIGNIN_COMPLETED";
    private static final String ACTION_SIGNOUT_COMPLETED = "com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED";
    private static final String ACTION_RESIGININ_COMPLETED = "com.samsung.account.SAMSUNGACCOUNT_RESIGNIN_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLog.i(TAG, "onReceive() : " + action);
        // Checked before the switch, which would throw on a null string.
        if (action == null) return;

        if (!FrameworkUtils.isInitialized()) {
            AppLog.i(TAG, "Pass framework is not initialized");
            return;
        }

        // Knox users are rejected only when not in a secure folder.
        if (!UserHandle.isSecureFolderType()) {
            if (UserHandle.isKnoxUser()) {
                AppLog.i(TAG, "Knox user, pass provider not supported");
                return;
            }
        }

        boolean isFrameworkDataExists = FrameworkUtils.isSignedUp();
        int samsungPassState = SamsungAccountHelper.getInstance().getSamsungPassState();
        boolean isSignIn = SamsungAccountHelper.getInstance().isSignedIn();

        DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(),
                TAG + ":" + action + ", signin:" + isSignIn + ", frameworkDataExist:" + isFrameworkDataExists);

        switch (action) {
            case ACTION_SIGNIN_COMPLETED:
                // Sync is disabled only when the pass state isn't 1 and nothing is signed up;
                // otherwise the flag is left unchanged.
                if (samsungPassState != 1 && !isFrameworkDataExists) {
                    SCloudSyncManager.setIsSyncable(false);
                }

                // Both flags are reset on sign-in as well as on sign-out.
                SignInUtils.setSmartSwitchKeyRestored(false);
                SignInUtils.setBackgroundSignedIn(false);

                break;
            case ACTION_SIGNOUT_COMPLETED:
                WalletUtil.setWalletOnMigration(false);
                // The full framework clear plus the icon call happens only when the helper reports
                // signed out and framework data exists; any other combination clears just the
                // database via clearDB.
                if (!isSignIn && isFrameworkDataExists) {
                    ResetManager.clearAppFramework("ACTION_SIGNOUT_COMPLETED : ACCOUNT");
                    IconUtils.addAppIconOnHomeScreen(false);
                } else {
                    ResetManager.clearDB(2, false);
                }

                SignInUtils.setSmartSwitchKeyRestored(false);
                SignInUtils.setBackgroundSignedIn(false);

                // Closing the app comes after data is cleared and flags are reset.
                SPassActivityManager.closeApp();
                break;
            case ACTION_RESIGININ_COMPLETED:
                // Re-sign-in only re-enables sync, and only when framework data exists.
                if (isFrameworkDataExists) {
                    SCloudSyncManager.setIsSyncable(true);
                }
                break;
        }
    }
}
