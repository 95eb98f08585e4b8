/*
 * Reacts to account broadcasts by bringing the Pass framework's local state in line with the
 * account. A sign-out clears framework data and closes every tracked activity. A sign-in turns
 * cloud sync off when the framework has no sign-up yet, and a re-sign-in turns sync back on for a
 * signed-up framework. Nothing happens for a null action or before the framework is initialized.
 */
package com.samsung.android.samsungpass.common.samsungaccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.auth.AuthManager2;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.SignInUtils;
import com.samsung.android.samsungpass.remote.server.ResetManager;

public class SamsungAccountReceiver extends BroadcastReceiver {

    private static final String TAG = SamsungAccountReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.info(TAG, "onReceive() : " + action);

        if (action != null) {
            if (!FrameworkUtils.isInitialized()) {
                Logger2.info(TAG, "Pass framework is not initialized");
                return;
            }

            // Both flags are read once, before the switch, so each branch acts on the state as it
            // stood when the broadcast arrived. The sign-out branch still checks that the account
            // is really signed out before wiping anything.
            boolean frameworkSignedUp = AuthManager2.isSignedUp();
            boolean samsungAccountLoggedIn = SamsungAccountManager.getInstance().isSignedIn();

            switch (action) {
                case "com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED":
                    if (!samsungAccountLoggedIn) {
                        ResetManager.clearAppFramework();
                        SignInUtils.setBackgroundSignedIn(false);
                        SPassActivityManager.killAllActivity();
                    }
                    break;
                case "com.samsung.account.SAMSUNGACCOUNT_SIGNIN_COMPLETED":
                    // Sync is turned off only for an account sign-in where the framework has not
                    // signed up yet. An already signed-up framework keeps its sync setting.
                    if (samsungAccountLoggedIn && !frameworkSignedUp) {
                        SCloudSyncManager.setIsSyncable(false);
                    }
                    break;
                case "com.samsung.account.SAMSUNGACCOUNT_RESIGNIN_COMPLETED":
                    if (frameworkSignedUp) {
                        SCloudSyncManager.setIsSyncable(true);
                    }
                default:
                    break;
            }
        }
    }
}
