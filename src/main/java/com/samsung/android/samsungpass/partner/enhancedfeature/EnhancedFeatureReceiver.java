package com.samsung.android.samsungpass.partner.enhancedfeature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.common.SPassApplication;
import com.samsung.android.samsungpass.common.log.PassLog;
import com.samsung.android.samsungpass.signup.SignUpStatus;

public class EnhancedFeatureReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        PassLog.log("EnhancedFeatureReceiver", "EnhancedFeatureReceiver onReceive: " + action);

        if (!SignUpStatus.isSignedUp()) {
            PassLog.log("EnhancedFeatureReceiver", "Pass framework is not signed up.");
            return;
        }

        if ("com.samsung.android.coreapps.easysignup.ACTION_AUTH_RESULT".equals(action)) {
            boolean isUserAuthenticated =
                    intent.getIntExtra("extra_auth_result", -1) == 0;
            if (isUserAuthenticated) {
                PassLog.log("EnhancedFeatureReceiver", "EnhancedFeatureReceiver success");
                EnhancedFeatureEnabler.enable(SPassApplication.getAppContext());

            } else {
                PassLog.log("EnhancedFeatureReceiver", "EnhancedFeatureReceiver fail or unhandled case");
            }
        }
    }
}
