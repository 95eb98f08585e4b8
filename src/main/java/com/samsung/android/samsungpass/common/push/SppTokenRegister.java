/*
 * Handles the SPP registration-result broadcast. When the appId matches, status 0 stores
 * "RegistrationID" under "spp_token" and status 1 logs the error code. The receiver then
 * unregisters itself, so it handles one result per registration. Broadcasts with another appId are
 * logged and leave the receiver registered.
 */
package com.samsung.android.samsungpass.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.encoding.StringDecoder;
import com.samsung.android.samsungpass.common.util.Logger2;

public class SppTokenRegister extends BroadcastReceiver {

    /**
     * Decoded once at class load. SppMsgReceiver shares it to filter push messages.
     */
    public static final String expectedAppId = StringDecoder.decode("XxMCcX8AfntIIxUIclVYIQ==");

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("SppTokenRegister", "onReceive");
        String appId = intent.getStringExtra("appId");

        if (!TextUtils.isEmpty(appId) && appId.equals(expectedAppId)) {
            // A missing status extra defaults to 1 and is logged as a failure. Other values are
            // ignored, but the receiver is still unregistered.
            switch (intent.getIntExtra("com.sec.spp.Status", 1)) {
                case 0:
                    String regId = intent.getStringExtra("RegistrationID");
                    Logger2.info("SppTokenRegister", "PUSH_REGISTRATION_SUCCESS");
                    // The ID is stored as received, even if the extra is missing and the value is
                    // null.
                    SPassPref.set("spp_token", regId);
                    break;

                case 1:
                    Logger2.error("SppTokenRegister",
                            "PUSH_REGISTRATION_FAIL - errorCode = " + intent.getIntExtra("Error", 0));
                    break;

                default:
                    break;
            }

            // Unregister the receiver
            context.unregisterReceiver(this);
        } else {
            Logger2.error("SppTokenRegister", "onReceive - This is from other application, appId = " + appId);
        }
    }
}
