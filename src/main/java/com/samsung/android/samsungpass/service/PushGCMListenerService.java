/*
 * Receives GCM push messages. It accepts a message only if the sender matches the sender ID used
 * when registering and the user has signed up. It then passes the "appData" string to PushManager,
 * and a payload that fails to parse is logged and dropped.
 */
package com.samsung.android.samsungpass.service;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.push.PushManager;
import com.samsung.android.samsungpass.helper.AppInitializer;

import org.json.JSONException;

public class PushGCMListenerService extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        Logger.debug("PushGCMListenerService", "onMessageReceived from = " + from);

        // equals is called on the constant, so a null sender is rejected instead of throwing.
        // gcmSenderId is package-private in PushGCMRegisterService, which is why both classes
        // share a package.
        if( !PushGCMRegisterService.gcmSenderId.equals(from) ){
            Logger.error("PushGCMListenerService", "onMessageReceived - This is from other application");
            return;
        }

        if( !AppInitializer.isSignedUp() ){
            Logger.error("PushGCMListenerService", "onMessageReceived - Not signed up");
            return;
        }

        // JSONException and NullPointerException raised by getString or handleMessage are logged,
        // and the message is dropped.
        try {
            Logger.info("PushGCMListenerService","onMessageReceived()");
            PushManager.getInstance().handleMessage(data.getString("appData"));

        } catch (JSONException | NullPointerException e) {
            Logger.error("PushGCMListenerService", "onMessageReceived - invalid json format : " + e);
        }
    }

}
