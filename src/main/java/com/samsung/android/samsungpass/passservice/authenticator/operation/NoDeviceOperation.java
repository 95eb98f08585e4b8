/*
 * Stands in where no device operation can serve the request. Both checks return false, and enroll,
 * identify and cancelIdentify each return 1. Only enroll and identify log. It keeps no state, and
 * the constructor ignores its context.
 */
package com.samsung.android.samsungpass.passservice.authenticator.operation;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

/**
 * For requests that need a liveness check, which no device operation here offers: nothing is
 * enabled or enrolled, and every int result is 1.
 */
public final class NoDeviceOperation implements AuthenticatorDeviceOperation {
    private static final String TAG = "NoDeviceOperation";

    public NoDeviceOperation(Context context) {
    }

    @Override
    public boolean isEnrolled(Context context, int userVerification) {
        return false;
    }

    @Override
    public boolean isFeatureEnabled(Context context, int userVerification) {
        return false;
    }

    @Override
    public int enroll(Context context, Handler handler, int userVerification) {
        // The handler is never messaged here, so a caller waiting for a handler message gets none
        // and must rely on the returned 1.
        PSLog.e(TAG, "enroll is not supported");
        return 1;
    }

    @Override
    public int identify(Context context, Handler handler, byte[] challenge, String callerPackageName, int userVerification) {
        PSLog.e(TAG, "identify is not supported");
        return 1;
    }

    @Override
    public int cancelIdentify(Context context, int userVerification) {
        // Returns the same 1 as enroll and identify, but without a log line.
        return 1;
    }
}
