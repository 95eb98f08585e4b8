/*
 * Receives GCM push messages and passes their "appData" string to PushManager.handleMessage.
 * Messages are dropped when the sender differs from GcmTokenRegister.senderId or when the user has
 * not signed up.
 */
package com.samsung.android.samsungpass.common.push;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.push.PushManager;

import org.json.JSONException;

public class GcmMsgReceiver extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        Logger2.info("GcmMsgReceiver", "onMessageReceived from = " + from);
        // Calling equals on the constant keeps a null sender from throwing and treats it as
        // foreign.
        if (!GcmTokenRegister.senderId.equals(from)) {
            Logger2.error("GcmMsgReceiver", "onMessageReceived - This is from other application");
            return;
        }

        if (!AppInitializer.isSignedUp()) {
            Logger2.error("GcmMsgReceiver", "onMessageReceived - Not signed up");
            return;
        }

        try {
            Logger2.debug("GcmMsgReceiver", "onMessageReceived()");
            String appData = bundle.getString("appData");
            Logger2.info("GcmMsgReceiver", "onMessageReceived appData = " + appData);
            PushManager.getInstance().handleMessage(appData);
        } catch (JSONException | NullPointerException e) {
            Logger2.error("GcmMsgReceiver", "onMessageReceived - invalid json format : " + e);
        }
    }
}
