/*
 * Obtains a GCM token for gcmSenderId and stores it under the gcm_token preference. When Instance
 * ID reports a token refresh, the nested listener clears the stored token and starts this service
 * with isTokenRefreshed set. After the new token is saved, that flag makes PushManager.refreshPush
 * run. A plain start only fetches and stores the token.
 */
package com.samsung.android.samsungpass.push;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.helper.StringDecoder;

import java.io.IOException;

/**
 * @class GcmTokenRegister
 * @brief In this class, get token for push servers
 */
public class GcmTokenRegister extends IntentService {
  private static final String TAG = "GcmTokenRegister";
  public static final String gcmSenderId = StringDecoder.decode("X0RTcn4Af3lIcBpe");

  public GcmTokenRegister() {
    super(TAG);
  }

  public static class PushInstanceIDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
      Logger.debug(TAG, "PushInstanceIDListenerService - onTokenRefresh");
      // The stored token is emptied first, so the old value is not kept while the new one is being
      // fetched.
      SPassPref.set("gcm_token", "");

      Intent intent = new Intent(this, GcmTokenRegister.class);
      intent.putExtra("isTokenRefreshed", true);
      startService(intent);
    }
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    Logger.debug(TAG, "onHandleIntent");
    InstanceID instanceID = InstanceID.getInstance(this);
    String token = null;
    try {
      token = instanceID.getToken(gcmSenderId, "GCM", null);
      SPassPref.set("gcm_token", token);
      Logger.debug(TAG, "push token = " + token);
    } catch (IOException e) {
      e.getStackTrace();
      Logger.error(TAG, "onHandleIntent IOException - " + e);
    }

    // refreshPush still runs when getToken failed, because the IOException is caught above and
    // control falls through to here.
    final boolean isTokenRefreshed = intent.getBooleanExtra("isTokenRefreshed", false);
    if (isTokenRefreshed) {
      PushManager.getInstance().refreshPush();
    }
  }
}
