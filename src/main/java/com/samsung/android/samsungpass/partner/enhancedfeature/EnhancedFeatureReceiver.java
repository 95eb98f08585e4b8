/*
 * Reacts to an Easy Signup authentication result broadcast by turning on enhanced features.
 * Nothing happens unless the Pass framework is signed up. For the auth-result action, an
 * extra_auth_result of 0 enables the features through the application context; any other value is
 * only logged. All other actions are logged and ignored.
 */
package com.samsung.android.samsungpass.partner.enhancedfeature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.auth.AuthManager2;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

public class EnhancedFeatureReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        AppLog.i("EnhancedFeatureReceiver", "EnhancedFeatureReceiver onReceive: " + action);

        // This check comes first, so no action is handled, not even logged further, before
        // sign-up.
        if (!AuthManager2.isSignedUp()) {
            AppLog.i("EnhancedFeatureReceiver", "Pass framework is not signed up.");
            return;
        }

        if ("com.samsung.android.coreapps.easysignup.ACTION_AUTH_RESULT".equals(action)) {
            // A missing extra reads as -1, which takes the failure branch.
            boolean isUserAuthenticated =
                    intent.getIntExtra("extra_auth_result", -1) == 0;
            if (isUserAuthenticated) {
                AppLog.i("EnhancedFeatureReceiver", "EnhancedFeatureReceiver success");
                EnhancedFeatureEnabler.enable(SamsungPassApplicationContext.getApplicationContext());

            } else {
                AppLog.i("EnhancedFeatureReceiver", "EnhancedFeatureReceiver fail or unhandled case");
            }
        }
    }
}
