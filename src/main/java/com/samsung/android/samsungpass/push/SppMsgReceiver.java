/*
 * Receives SPP push broadcasts and accepts only those whose appId equals SppTokenRegister.sppAppId
 * and that arrive after sign-up. Their appData string goes to PushManager.handleMessage, and
 * malformed JSON is logged.
 */
package com.samsung.android.samsungpass.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.helper.Logger;

import org.json.JSONException;

/**
 * @class SppMsgReceiver
 * @brief In this class, receive push messages (spp)
 */
public class SppMsgReceiver extends BroadcastReceiver {
  private static final String TAG = "SppMsgReceiver";

  @Override
  public void onReceive(Context context, Intent intent) {
    String appId = intent.getStringExtra("appId");
    String appData = intent.getStringExtra("appData");

    Logger.debug(TAG, "onReceive appId : " + appId + " appData = " + appData);

    // Calling equals on the constant means a missing appId extra simply fails the check instead of
    // throwing.
    if (!SppTokenRegister.sppAppId.equals(appId)) {
      Logger.error(TAG, "onReceive - This is from other application, appId = " + appId);
      return;
    }

    // Messages are only handled once signed up
    if (!AppInitializer.isSignedUp()) {
      Logger.error(TAG, "onReceive - Not signed up");
      return;
    }

    try {
      Logger.info(TAG, "onReceive");
      // appData is passed as received and may be null; only JSONException is caught here.
      PushManager.getInstance().handleMessage(appData);
    } catch (JSONException e) {
      Logger.error(TAG, "onReceive - invalid json format : " + e);
    }
  }
}
