/*
 * Receives a provisioning result code; the default onResult only logs it, so a subclass overrides
 * it to act on the RESULT_ values.
 */
package com.samsung.android.authfw.sdk.pass.dkp;

import android.util.Log;

public abstract class ProvisionDeviceKeyCallback {
    private static final String TAG = "ProvisionDeviceKeyCallback";

    public static final int RESULT_NO_ERROR = 0;
    public static final int RESULT_UNKNOWN_ERROR = -1;
    public static final int RESULT_KPM_NETWORK_ERROR = 1000;
    public static final int RESULT_TA_ACCESS_DENIED = 2000;

    public void onResult(int result) {
        Log.i(TAG, "onResult: " + result);
    }
}
