/*
 * Gives callers the fingerprint authenticator through the AuthenticatorDeviceOperation interface
 * while keeping no state of its own beyond one AndroidFingerprintDeviceOperation. Every return
 * code, message and side effect is exactly that of the delegate.
 */
package com.samsung.android.samsungpass.passservice.authenticator.operation;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

/**
 * Facade that forwards every call unchanged to an AndroidFingerprintDeviceOperation created in the
 * constructor.
 */
public final class FingerprintDeviceOperation implements AuthenticatorDeviceOperation {

    private static final String TAG = FingerprintDeviceOperation.class.getSimpleName();
    /**
     * Set once in the constructor and never replaced, so every call, across the object's whole
     * life, reaches the same delegate and its state.
     */
    private final AuthenticatorDeviceOperationInternal mDeviceOperationInternal;

    public FingerprintDeviceOperation(Context context) {
        PSLog.d(TAG, "Use SemFingerprint API");
        // The constructor context goes to the delegate; each method's own context argument is
        // passed through separately.
        mDeviceOperationInternal = new AndroidFingerprintDeviceOperation(context);
    }

    @Override
    public int identify(Context context,
                        Handler handler,
                        byte[] challenge,
                        String callerPackageName,
                        int flag) {
        return mDeviceOperationInternal.identify(context, handler, challenge, callerPackageName, flag);
    }

    @Override
    public boolean isFeatureEnabled(Context context, int flag) {
        return mDeviceOperationInternal.isFeatureEnabled(context, flag);
    }

    @Override
    public int enroll(Context context, Handler handler, int flag) {
        return mDeviceOperationInternal.enroll(context, handler, flag);
    }

    @Override
    public int cancelIdentify(Context context, int flag) {
        return mDeviceOperationInternal.cancelIdentify(context, flag);
    }

    @Override
    public boolean isEnrolled(Context context, int flag) {
        return mDeviceOperationInternal.isEnrolled(context, flag);
    }

    /**
     * Not part of the interface overrides here; it exposes the delegate's setup step to callers
     * that hold this concrete type.
     */
    public boolean initialize() {
        return mDeviceOperationInternal.initialize();
    }

}
