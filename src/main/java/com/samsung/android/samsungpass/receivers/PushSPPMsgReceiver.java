package com.samsung.android.samsungpass.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.util.PassLogger;
import com.samsung.android.samsungpass.util.PushMessageHandler;
import com.samsung.android.samsungpass.util.SignUpState;

import org.json.JSONException;

public class PushSPPMsgReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = PushSPPMsgReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String appId = intent.getStringExtra("appId");
        String appData = intent.getStringExtra("appData");
        PassLogger.debug(LOG_TAG, "onReceive appId : " + appId + " appData = " + appData);

        if (!SignUpState.isSignedUp()) {
            PassLogger.error(LOG_TAG, "onReceive - Not signed up");
            return;
        }

        try {
            PushMessageHandler.handleMessage(appData);

        } catch (JSONException e) {
            PassLogger.error(LOG_TAG, "onMessageReceived - invalid json format : " + e);
        }
    }
}
