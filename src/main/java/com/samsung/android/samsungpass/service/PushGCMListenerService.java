package com.samsung.android.samsungpass.service;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.samsung.android.samsungpass.util.PassLogger;
import com.samsung.android.samsungpass.util.PushMessageHandler;
import com.samsung.android.samsungpass.util.SignUpState;

import org.json.JSONException;

public class PushGCMListenerService extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        PassLogger.debug("PushGCMListenerService", "onMessageReceived from = " + from);

        if( !PushGCMRegisterService.gcmSenderId.equals(from) ){
            PassLogger.error("PushGCMListenerService", "onMessageReceived - This is from other application");
            return;
        }

        if( !SignUpState.isSignedUp() ){
            PassLogger.error("PushGCMListenerService", "onMessageReceived - Not signed up");
            return;
        }

        try {
            PassLogger.info("PushGCMListenerService","onMessageReceived()");
            PushMessageHandler.handleMessage(data.getString("appData"));

        } catch (JSONException | NullPointerException e) {
            PassLogger.error("PushGCMListenerService", "onMessageReceived - invalid json format : " + e);
        }
    }

}
