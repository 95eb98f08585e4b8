/*
 * Handles authentication-result broadcasts for signed-up users only, treating an
 * "extra_auth_result" value of 0 as success and passing it to
 * EnhancedFeatureHelper.handleAuthSuccess. Every other value is only logged.
 */
package com.samsung.android.samsungpass.simplelogin.enhancedfeature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.helper.AppLog;
import com.samsung.android.samsungpass.helper.AuthManager;

public class EnhancedFeatureReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLog.info("EnhancedFeatureReceiver", "EnhancedFeatureReceiver onReceive: " + action);

        // Checked before the action, so no broadcast is acted on until the user has signed up.
        if (!AuthManager.isSignedUp()) {
            AppLog.info("EnhancedFeatureReceiver", "Pass framework is not signed up.");
            return;
        }

        if ("com.samsung.android.coreapps.easysignup.ACTION_AUTH_RESULT".equals(action)) {
            // A missing extra defaults to -1, which counts as failure like any value other than 0.
            boolean resultCode = intent.getIntExtra("extra_auth_result", -1) == 0;

            if (resultCode) {
                AppLog.info("EnhancedFeatureReceiver", "EnhancedFeatureReceiver success");
                // The application context is passed, not the receiver's context.
                EnhancedFeatureHelper.handleAuthSuccess(SamsungPassApplicationContext.getApplicationContext());

            } else {
                AppLog.info("EnhancedFeatureReceiver", "EnhancedFeatureReceiver fail or unhandled case");
            }
        }
    }
}
