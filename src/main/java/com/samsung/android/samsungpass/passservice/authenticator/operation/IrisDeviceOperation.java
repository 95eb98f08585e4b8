/*
 * Adapts the SemIris-based implementation to the public operation interface. Every method forwards
 * unchanged to the internal operation chosen in the constructor.
 */
package com.samsung.android.samsungpass.passservice.authenticator.operation;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

public final class IrisDeviceOperation implements AuthenticatorDeviceOperation {
    private static final String TAG = "IrisDeviceOperation";
    /**
     * Fixed at construction to a SemIrisDeviceOperation; there is no other implementation path
     * here.
     */
    private final AuthenticatorDeviceOperationInternal mDeviceOperationInternal;

    public IrisDeviceOperation(Context context) {
        PSLog.i(TAG, "IrisDeviceOperation - Use SemIris API");
        this.mDeviceOperationInternal = new SemIrisDeviceOperation(context);
    }

    public boolean initialize() {
        return this.mDeviceOperationInternal.initialize();
    }

    @Override
    public boolean isFeatureEnabled(Context context, int userVerification) {
        return this.mDeviceOperationInternal.isFeatureEnabled(context, userVerification);
    }

    @Override
    public int enroll(Context context, Handler handler, int userVerification) {
        return this.mDeviceOperationInternal.enroll(context, handler, userVerification);
    }

    @Override
    public int cancelIdentify(Context context, int userVerification) {
        return this.mDeviceOperationInternal.cancelIdentify(context, userVerification);
    }

    @Override
    public boolean isEnrolled(Context context, int userVerification) {
        return this.mDeviceOperationInternal.isEnrolled(context, userVerification);
    }

    @Override
    public int identify(Context context, Handler handler, byte[] challenge, String callerPackageName, int userVerification) {
        return this.mDeviceOperationInternal.identify(context, handler, challenge, callerPackageName, userVerification);
    }
}
