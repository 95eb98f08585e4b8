package com.samsung.android.samsungpass.common.samsungaccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.auth.AuthManager2;
import com.samsung.android.samsungpass.common.activity.ActivityHelper;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.settings.reset.DataResetHelper;
import com.samsung.android.samsungpass.websignin.scloud.SCloudSyncManager;

/**
 * Handles account sign-in and sign-out broadcasts. They are ignored until the Pass framework is
 * initialized.
 */
public class SamsungAccountReceiver extends BroadcastReceiver {

    private static final String TAG = SamsungAccountReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.info(TAG, "onReceive() : " + action);

        if (action != null) {
            if (!AuthManager2.isInitialized()) {
                Logger2.info(TAG, "Pass framework is not initialized");
                return;
            }

            boolean frameworkSignedUp = AuthManager2.isSignedUp();
            // The account login state is read when the broadcast arrives, so each case checks it
            // again instead of relying on the action alone.
            boolean samsungAccountLoggedIn = SamsungAccountManager.getInstance().isLoggedIn();

            switch (action) {
                case "com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED":
                    // Local data is reset and all screens closed only if the account is really
                    // signed out.
                    if (!samsungAccountLoggedIn) {
                        DataResetHelper.resetData();
                        ViewUtil.setSignedIn(false);
                        ActivityHelper.finishAllActivities();
                    }
                    break;
                case "com.samsung.account.SAMSUNGACCOUNT_SIGNIN_COMPLETED":
                    // Cloud sync is switched off for an account that is signed in while the
                    // framework is not signed up.
                    if (samsungAccountLoggedIn && !frameworkSignedUp) {
                        SCloudSyncManager.setIsSyncable(false);
                    }
                    break;
                case "com.samsung.account.SAMSUNGACCOUNT_RESIGNIN_COMPLETED":
                    // Falls through to default, which only breaks.
                    if (frameworkSignedUp) {
                        SCloudSyncManager.setIsSyncable(true);
                    }
                default:
                    break;
            }
        }
    }
}
