/*
 * Reacts to fingerprint, iris and face reset broadcasts, but only once signed up. The action is
 * mapped to a biometric type. If that type is still registered with the framework, it is
 * deregistered under its category name. The listener then turns biometric use off when no
 * biometrics remain registered.
 */
package com.samsung.android.samsungpass.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.helper.Logger;

public class BiometricResetReceiver extends BroadcastReceiver {
  private static final String TAG = BiometricResetReceiver.class.getSimpleName();

  @Override
  public void onReceive(final Context context, final Intent intent) {
    final String action = intent.getAction();
    Logger.info(TAG, "onReceive() : " + action);

    if (!AppInitializer.isSignedUp()) {
      Logger.info(TAG, "Pass framework is not signed up");
      return;
    }

    // 0: fingerprint, 1: iris, 2: face
    int biometricType = -1;
    // Any other action leaves biometricType at -1, which matches no case below, so nothing is
    // deregistered.
    switch (action) {
      case "com.samsung.android.intent.action.FINGERPRINT_RESET":
        biometricType = 0;
        break;
      case "com.samsung.android.intent.action.IRIS_RESET":
        biometricType = 1;
        break;
      case "com.samsung.android.bio.face.intent.action.FACE_RESET":
        biometricType = 2;
        break;
    }

    boolean registered = false;
    String categoryType = "";
    switch (biometricType) {
      case 0:
        if (AppInitializer.isFingerprintRegistered()) {
          registered = true;
          categoryType = "Fingerprint";
        }
        break;
      case 1:
        if (AppInitializer.isIrisRegistered()) {
          registered = true;
          categoryType = "Iris";
        }
        break;
      case 2:
        if (AppInitializer.isFaceRegistered()) {
          registered = true;
          categoryType = "Faceprint";
        }
        break;
    }

    // Example: FINGERPRINT_RESET while a fingerprint is registered deregisters category
    // Fingerprint. If no fingerprint was registered, the call is skipped.
    if (registered) {
      AppInitializer.deregister(categoryType, resetListener);
    }
  }

  /**
   * Shared by every deregister call from this receiver instance. The remaining-biometrics check
   * runs for each result it gets, whatever the request type or error.
   */
  final private AppInitializer.FrameworkRequestListener resetListener = new AppInitializer.FrameworkRequestListener() {
    @Override
    public void onFrameworkRequestResult(final int requestType, final int errorType) {
      // 1: FrameworkRequestType.DEREGISTER
      if (requestType == 1) {
        Logger.info(TAG, "FrameworkRequestType.DEREGISTER : " + errorType);
      }

      if (!AppInitializer.hasRegisteredBiometrics()) {
        AppInitializer.setUseBiometrics(false);
      }
    }
  };
}
