/*
 * Drives fingerprint enrollment and identification through the Spass SDK, showing no dialog of its
 * own, and turns SDK callbacks into integer messages on a caller's Handler. Each public call
 * except cancelIdentify first runs initialize, which builds the SDK objects once. enroll and
 * identify store the handler and then start registerFinger or startIdentify with listeners that
 * hold this object only weakly. When the SDK finishes, the listener maps the result to a what
 * value, sends it and clears mHandler, so later callbacks are only logged. mReadyIdentify tells
 * cancelIdentify whether an identify call has started.
 */
package com.samsung.android.samsungpass.passservice.authenticator.operation;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

import java.lang.ref.WeakReference;

final class FingerprintDeviceOperationNoIdentifyDialog implements AuthenticatorDeviceOperation {

    private static final String TAG = FingerprintDeviceOperationNoIdentifyDialog.class.getSimpleName();
    private boolean mIsInitialized;
    private Handler mHandler;
    private Spass mSpass;
    private SpassFingerprint mSpassFingerprint;
    private Context mContext;
    /**
     * Set by identify and cleared only in IdentifyListener.onFinished.
     */
    private boolean mReadyIdentify;
    /**
     * Both listeners are created once per instance and reused for every call; their weak reference
     * does not keep this object alive.
     */
    private SpassFingerprint.RegisterListener mRegisterListener = new RegisterListener(this);
    private SpassFingerprint.IdentifyListener mIdentifylistener = new IdentifyListener(this);

    public FingerprintDeviceOperationNoIdentifyDialog(Context context) {
        mContext = context;
    }

    /**
     * The SDK objects are built before Spass.initialize runs, so after a caught failure they exist
     * but mIsInitialized stays false, and the next call rebuilds both. Only the two exception
     * types below are caught.
     */
    private boolean initialize() {
        if (!mIsInitialized) {
            mSpass = new Spass();
            mSpassFingerprint = new SpassFingerprint(mContext);
            try {
                mSpass.initialize(mContext);
            } catch (SsdkUnsupportedException e) {
                PSLog.e(TAG, "initialize SsdkUnsupportedException: " + e.toString());
                return false;
            } catch (UnsupportedOperationException e) {
                PSLog.e(TAG, "initialize UnsupportedOperationException: " + e.toString());
                return false;
            }
            mIsInitialized = true;
        }
        return true;
    }

    /**
     * Skips initialize, because mReadyIdentify is set only after initialize has succeeded, so
     * mSpassFingerprint is non-null whenever it is used here. Returns 3 when no identify has
     * started. The flag stays set until onFinished.
     */
    @Override
    public int cancelIdentify(Context context, int flag) {
        if (mReadyIdentify) {
            mSpassFingerprint.cancelIdentify();
            return 0;
        }
        return 3;
    }

    /**
     * Returns 1 on any failed check, including an already registered finger, and 0 once
     * registration starts.
     */
    @Override
    public int enroll(Context context, Handler handler, int flag) {
        if (!initialize()) {
            return 1;
        }
        if (!mSpass.isFeatureEnabled(0)) {
            PSLog.e(TAG, "FingerprintHelper Service is not supported in the device");
            return 1;
        }
        if (mSpassFingerprint.hasRegisteredFinger()) {
            PSLog.e(TAG, "FingerprintHelper was already enrolled");
            return 1;
        }
        // Stored before registerFinger so RegisterListener can find the handler when the SDK calls
        // back.
        mHandler = handler;
        PSLog.i(TAG, "[7][1]");
        mSpassFingerprint.registerFinger(context, mRegisterListener);
        return 0;
    }

    @Override
    public int identify(Context context,
                        Handler handler,
                        byte[] challenge,
                        String callerPackageName,
                        int flag) {
        if (!initialize()) {
            return 1;
        }
        if (!mSpass.isFeatureEnabled(0)) {
            PSLog.e(TAG, "FingerprintHelper Service is not supported in the device");
            return 1;
        }
        if (!mSpassFingerprint.hasRegisteredFinger()) {
            PSLog.e(TAG, "No FingerprintHelper enrolled");
            return 1;
        }
        // Set before startIdentify so cancelIdentify can reach the SDK as soon as identification
        // begins.
        mReadyIdentify = true;
        mHandler = handler;
        PSLog.i(TAG, "[6][1]");
        mSpassFingerprint.startIdentify(mIdentifylistener);
        return 0;
    }

    @Override
    public boolean isEnrolled(Context context, int flag) {
        if (!initialize()) {
            return false;
        }
        return mSpassFingerprint.hasRegisteredFinger();
    }

    /**
     * The flag argument is ignored; the SDK is always asked about feature index 0.
     */
    @Override
    public boolean isFeatureEnabled(Context context, int flag) {
        if (!initialize()) {
            return false;
        }
        return mSpass.isFeatureEnabled(0);
    }

    /**
     * Each callback checks that the operation still exists and still has a handler before it sends
     * anything; onReady sends 49 and onStarted 50.
     */
    public static final class IdentifyListener implements SpassFingerprint.IdentifyListener {

        private final WeakReference<FingerprintDeviceOperationNoIdentifyDialog> mOperation;

        public IdentifyListener(FingerprintDeviceOperationNoIdentifyDialog operation) {
            mOperation = new WeakReference<>(operation);
        }

        @Override
        public void onCompleted() {
            PSLog.v(TAG, "onCompleted");
        }

        @Override
        public void onReady() {
            FingerprintDeviceOperationNoIdentifyDialog operation = mOperation.get();
            if (operation == null) {
                PSLog.e(TAG, "onReady : operation is null");
            } else if (operation.mHandler == null) {
                PSLog.e(TAG, "onReady : handler is null");
            } else {
                operation.mHandler.sendEmptyMessage(49);
            }
        }

        @Override
        public void onStarted() {
            FingerprintDeviceOperationNoIdentifyDialog operation = mOperation.get();
            if (operation == null) {
                PSLog.e(TAG, "onStarted : operation is null");
            } else if (operation.mHandler == null) {
                PSLog.e(TAG, "onStarted : handler is null");
            } else {
                operation.mHandler.sendEmptyMessage(50);
            }
        }

        /**
         * Maps the SDK status to a message: 0 and 100 to 32, 4 to 33, 7 to 34, 8 to 35, 12 to 36
         * and 16 to 37. Status 51 sends 41 when lockout is supported, else 37.
         */
        @Override
        public void onFinished(int status) {
            PSLog.i(TAG, "[6][2][" + status + "]");
            PSLog.i(TAG, "[6][3]");
            FingerprintDeviceOperationNoIdentifyDialog operation = mOperation.get();
            if (operation == null) {
                PSLog.e(TAG, "onFinished : operation is null");
            } else if (operation.mHandler == null) {
                PSLog.e(TAG, "onFinished : handler is null");
            } else {
                // Cleared before dispatch, and only on this path where a handler exists.
                operation.mReadyIdentify = false;
                switch (status) {
                    case 0:
                        operation.mHandler.sendEmptyMessage(32);
                        break;
                    case 4:
                        operation.mHandler.sendEmptyMessage(33);
                        break;
                    case 12:
                        operation.mHandler.sendEmptyMessage(36);
                        break;
                    case 16:
                        operation.mHandler.sendEmptyMessage(37);
                        break;
                    case 51:
                        if (Feature.isSupportLockOut()) {
                            operation.mHandler.sendEmptyMessage(41);
                            break;
                        } else {
                            operation.mHandler.sendEmptyMessage(37);
                            break;
                        }
                    case 100:
                        operation.mHandler.sendEmptyMessage(32);
                        break;
                    case 7:
                        operation.mHandler.sendEmptyMessage(34);
                        break;
                    case 8:
                        operation.mHandler.sendEmptyMessage(35);
                        break;
                    // A status not listed here sends the same failure message 37 as status 16.
                    default:
                        operation.mHandler.sendEmptyMessage(37);
                        break;
                }
                // Dropped after the one final message, so a repeated onFinished only logs.
                operation.mHandler = null;
            }
        }
    }

    /**
     * Gets no status from the SDK, so it decides the result by asking afterwards whether a finger
     * is registered.
     */
    public static final class RegisterListener implements SpassFingerprint.RegisterListener {

        private final WeakReference<FingerprintDeviceOperationNoIdentifyDialog> mOperation;

        public RegisterListener(FingerprintDeviceOperationNoIdentifyDialog operation) {
            mOperation = new WeakReference<>(operation);
        }

        @Override
        public void onFinished() {
            FingerprintDeviceOperationNoIdentifyDialog operation = mOperation.get();
            if (operation == null) {
                PSLog.e(TAG, "onFinished : operation is null");
            } else if (operation.mHandler == null) {
                PSLog.e(TAG, "onFinished : handler is null");
            } else if (operation.mSpassFingerprint == null) {
                PSLog.e(TAG, "onFinished : FingerprintHelper is null");
                operation.mHandler.sendEmptyMessage(19);
                operation.mHandler = null;
            } else {
                // Sends 16 when a finger is now registered, else 19, the same code sent above when
                // the SDK object is missing.
                if (operation.mSpassFingerprint.hasRegisteredFinger()) {
                    PSLog.i(TAG, "[7][2][0]");
                    PSLog.i(TAG, "[7][3]");
                    operation.mHandler.sendEmptyMessage(16);
                } else {
                    PSLog.i(TAG, "[7][2][1]");
                    PSLog.i(TAG, "[7][3]");
                    operation.mHandler.sendEmptyMessage(19);
                }
                operation.mHandler = null;
            }
        }
    }

}
