/*
 * Adjusts pass state on Samsung account broadcasts once the framework is initialized. Re-sign-in
 * re-enables cloud sync for a signed-up user. A sign-in without pass sign-up disables cloud sync.
 * A completed sign-out clears device registration and the auth session.
 */
package com.samsung.android.samsungpass.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.helper.DeviceRegistration;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager;

public class SamsungAccountReceiver extends BroadcastReceiver {
  private static final String TAG = SamsungAccountReceiver.class.getSimpleName();

  @Override
  public void onReceive(final Context context, final Intent intent) {
    final String action = intent.getAction();
    Logger.info(TAG, "onReceive() : " + action);

    if (!AppInitializer.isInitialized()) {
      Logger.info(TAG, "Pass framework is not initialized");
      return;
    }

    // Both states are read once before the switch, so each case tests the values as they were when
    // the broadcast arrived.
    final boolean isSignedUp = AppInitializer.isSignedUp();
    final boolean isAccountSignedIn = SamsungAccountManager.getInstance().isSignedIn();

    switch (action) {
      case "com.samsung.account.SAMSUNGACCOUNT_RESIGNIN_COMPLETED":
        if (isSignedUp) {
          SCloudSyncManager.setIsSyncable(true);
        }
        break;
      case "com.samsung.account.SAMSUNGACCOUNT_SIGNIN_COMPLETED":
        if (isAccountSignedIn && !isSignedUp) {
          SCloudSyncManager.setIsSyncable(false);
        }
        break;
      case "com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED":
        // The clear runs only if SamsungAccountManager also reports signed out, so a sign-out
        // broadcast while an account is still signed in changes nothing.
        if (!isAccountSignedIn) {
          DeviceRegistration.clear();
          AuthSession.clear();
        }
        break;
    }
  }
}
