/*
 * Receives push message broadcasts from the SPP push client and logs the appId and appData extras.
 * If the user has signed up, it hands appData to the PushManager singleton. Before sign-up,
 * messages are dropped. A malformed JSON payload is logged and discarded.
 */
package com.samsung.android.samsungpass.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.push.PushManager;

import org.json.JSONException;

public class PushSPPMsgReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = PushSPPMsgReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String appId = intent.getStringExtra("appId");
        String appData = intent.getStringExtra("appData");
        Logger.debug(LOG_TAG, "onReceive appId : " + appId + " appData = " + appData);

        // Sign-up is checked before any parsing, so no push content is processed for an account
        // that does not exist yet.
        if (!AppInitializer.isSignedUp()) {
            Logger.error(LOG_TAG, "onReceive - Not signed up");
            return;
        }

        try {
            // Only JSONException is caught here. Any other exception from handleMessage propagates
            // out of onReceive.
            PushManager.getInstance().handleMessage(appData);

        } catch (JSONException e) {
            Logger.error(LOG_TAG, "onMessageReceived - invalid json format : " + e);
        }
    }
}
