/*
 * Receives SPP push broadcasts and hands their "appData" extra to PushManager.handleMessage. It
 * does so only when "appId" equals SppTokenRegister.expectedAppId and the user has signed up. JSON
 * parse failures are logged, not rethrown.
 */
package com.samsung.android.samsungpass.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.push.PushManager;

import org.json.JSONException;

public class SppMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String appId = intent.getStringExtra("appId");
        String appData = intent.getStringExtra("appData");
        Logger2.info("SppMsgReceiver", "onReceive appId : " + appId + " appData = " + appData);

        // isEmpty covers a null appId before equals is called. An empty or missing appId is
        // treated as a foreign sender.
        if (TextUtils.isEmpty(appId) || !appId.equals(SppTokenRegister.expectedAppId)) {
            Logger2.error("SppMsgReceiver", "onReceive - This is from other application, appId = " + appId);
            return;
        }

        if (!AppInitializer.isSignedUp()) {
            Logger2.error("SppMsgReceiver", "onReceive - Not signed up");
            return;
        }

        try {
            Logger2.debug("SppMsgReceiver", "onReceive");
            // appData is passed through as is, including null when the extra is absent.
            PushManager.getInstance().handleMessage(appData);
        } catch (JSONException e) {
            Logger2.error("SppMsgReceiver", "onReceive - invalid json format : " + e);
        }
    }
}
