/*
 * Receives GCM push messages, drops any whose sender differs from GcmTokenRegister.gcmSenderId or
 * that arrive before sign-up, and passes the bundle's appData string to PushManager.handleMessage.
 */
package com.samsung.android.samsungpass.push;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.helper.Logger;

import org.json.JSONException;

/**
 * @class GcmMsgReceiver
 * @brief In this class, receive push messages (gcm)
 */
public class GcmMsgReceiver extends GcmListenerService {
  private static final String TAG = "GcmMsgReceiver";

  @Override
  public void onMessageReceived(String from, Bundle data) {
    Logger.debug(TAG, "onMessageReceived from = " + from);
    // The sender is compared with the same shared sender ID that GcmTokenRegister uses to request
    // the token.
    if (!GcmTokenRegister.gcmSenderId.equals(from)) {
      Logger.error(TAG, "onMessageReceived - This is from other application");
      return;
    }

    // Messages are only handled once signed up
    if (!AppInitializer.isSignedUp()) {
      Logger.error(TAG, "onMessageReceived - Not signed up");
      return;
    }

    try {
      Logger.info(TAG, "onMessageReceived()");
      // A null data bundle throws NullPointerException here, which the catch below logs the same
      // way as malformed JSON.
      String appData = data.getString("appData");
      Logger.debug(TAG, "onMessageReceived appData = " + appData);
      PushManager.getInstance().handleMessage(appData);
    } catch (JSONException | NullPointerException e) {
      Logger.error(TAG, "onMessageReceived - invalid json format : " + e);
    }
  }
}
