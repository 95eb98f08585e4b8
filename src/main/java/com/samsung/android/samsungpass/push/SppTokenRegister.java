/*
 * Handles the SPP registration reply for this app's appId. Status 0 stores the RegistrationID
 * extra under spp_token, and status 1 logs the Error code. After any matching reply the receiver
 * unregisters itself from the given context.
 */
package com.samsung.android.samsungpass.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.helper.StringDecoder;

/**
 * @class SppTokenRegister
 * @brief In this class, get token for push servers
 */
public class SppTokenRegister extends BroadcastReceiver {
  private static final String TAG = "SppTokenRegister";
  public static final String sppAppId = StringDecoder.decode("XxMCcX8AfntIIxUIclVYIQ==");

  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.debug(TAG, "onReceive");
    String appId = intent.getStringExtra("appId");
    if (TextUtils.isEmpty(appId) || !(appId.equals(sppAppId))) {
      Logger.error(TAG, "onReceive - This is from other application, appId = " + appId);
      return;
    }

    // A missing status extra defaults to 1, so it is treated as a registration failure.
    switch (intent.getIntExtra("com.sec.spp.Status", 1)) {
      case 0: {
        final String regId = intent.getStringExtra("RegistrationID");
        Logger.debug(TAG, "PUSH_REGISTRATION_SUCCESS - regId = " + regId);
        SPassPref.set("spp_token", regId);
        break;
      }
      case 1: {
        final int errorCode = intent.getIntExtra("Error", 0);
        Logger.error(TAG, "PUSH_REGISTRATION_FAIL - errorCode = " + errorCode);
        break;
      }
      default:
        break;
    }
    // A reply with a different appId returns early above, so the receiver stays registered.
    context.unregisterReceiver(this);
  }
}
