/*
 * Handles the SPP push registration result broadcast. It acts only when the appId extra equals
 * sppAppId. Status 0 stores the RegistrationID extra under "spp_token" in SPassPref, and status 1
 * logs the error code. After any status the receiver unregisters itself, so it handles one
 * registration result per registration.
 */
package com.samsung.android.samsungpass.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.util.StringLookup;

public class PushSPPRegisterReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = PushSPPRegisterReceiver.class.getSimpleName();
    /**
     * Resolved through StringLookup once, when the class initializes. It is public, so other code
     * can compare against the same ID.
     */
    public static final String sppAppId = StringLookup.lookup("XxMCcX8AfntIIxUIclVYIQ==");

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(LOG_TAG, "onReceive");

        String appId = intent.getStringExtra("appId");
        // TextUtils.isEmpty covers null, so equals is never called on a null appId. The early
        // return skips unregistering, and the receiver keeps waiting for a broadcast meant for
        // this app.
        if (TextUtils.isEmpty(appId) || !appId.equals(sppAppId)) {
            Logger.error(LOG_TAG, "onReceive - This is from other application, appId = " + appId);
            return;
        }

        // Defaulting to 1 treats a broadcast with no status extra as a failure.
        int result = intent.getIntExtra("com.sec.spp.Status", 1);
        switch (result) {
            case 1:
                int errorCode = intent.getIntExtra("Error", 0);
                Logger.error(LOG_TAG, "PUSH_REGISTRATION_FAIL - errorCode = " + errorCode);
                break;

            case 0:
                String regId = intent.getStringExtra("RegistrationID");
                Logger.debug(LOG_TAG, "PUSH_REGISTRATION_SUCCESS");
                SPassPref.set("spp_token", regId);
                break;
            default:
                break;
        }
        // Runs for success, failure and any unknown status alike, so a single matching broadcast
        // ends this registration's listening.
        context.unregisterReceiver(this);
    }
}
