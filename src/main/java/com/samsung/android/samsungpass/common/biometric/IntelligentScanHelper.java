/*
 * Runs iris authentication through SemBiometricsManager for one process-wide instance, optionally
 * placing the camera preview inside a caller-supplied view, and relays outcomes to one
 * BiometricHelper listener as ("Iris", status, args). initialize creates the manager and must
 * precede authenticate, which otherwise only logs and registers the listener. authenticate cancels
 * any running attempt, then defers the real start onto the preview view's message queue, building
 * a challenge-based CryptoObject and a bundle describing the view's window position and size. The
 * success callback stores FIDO result bytes in FrameworkUtils, and cancelAuthentication cancels
 * the current signal and drops the listener.
 */
package com.samsung.android.samsungpass.common.biometric;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;

import com.samsung.android.biometrics.SemBiometricsManager;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;

import java.util.Arrays;

public class IntelligentScanHelper {
    private static final String TAG = IntelligentScanHelper.class.getSimpleName();
    private static final int TYPE_IRIS_AND_NO_SPOOFING = 0x00000011;

    private SemBiometricsManager mBiometricsManager;
    private android.os.CancellationSignal mBiometricsCancelSignal;
    private BiometricHelper.OnBiometricAuthenticationListener mBiometricAuthListener;

    private final SemBiometricsManager.AuthenticationCallback mAuthenticationCallback = new SemBiometricsManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            AppLog.i(TAG, "onAuthenticationError: " + errMsgId + " " + errString);
            int error = -1;
            // Error ids are grouped: 1, 6, 7, 8 and 9 map to 14, 2 and 11 to 4, 3 stays 3, and 5
            // is logged and dropped. Any other id is still forwarded with the mapped code left at
            // -1, and a null message becomes the empty string. E.g. id 7 arrives as status 4 with
            // AuthResultArgs(7, 14, message).
            switch (errMsgId) {
                case 1:
                case 6:
                case 7:
                case 8:
                case 9:
                    error = 14;
                    break;
                case 2:
                case 11:
                    error = 4;
                    break;
                case 3:
                    error = 3;
                    break;
                case 5:
                    AppLog.i(TAG, "onAuthenticationError - skip event : " + errMsgId);
                    return;
                default:
                    AppLog.i(TAG, "onAuthenticationError - other event : " + errMsgId);
                    break;
            }
            if (mBiometricAuthListener != null) {
                mBiometricAuthListener.onFinished(
                        "Iris",
                        4,
                        new BiometricHelper.AuthResultArgs(errMsgId, error, (errString != null ? errString.toString() : "")));
            }
        }

        @Override
        public void onAuthenticationFailed() {
            AppLog.i(TAG, "onAuthenticationFailed");
            if (mBiometricAuthListener != null) {
                mBiometricAuthListener.onFinished(
                        "Iris",
                        3,
                        null);
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            AppLog.i(TAG, "onAuthenticationHelp: " + helpMsgId + " " + helpString);
        }

        @Override
        public void onAuthenticationSucceeded(SemBiometricsManager.AuthenticationResult result) {
            AppLog.i(TAG, "onAuthenticationSucceeded");

            // Cleared before reading so a success with no crypto data does not leave the previous
            // attempt's FIDO bytes in place.
            FrameworkUtils.setFidoResult(null);
            if (result != null) {
                SemBiometricsManager.CryptoObject cryptoObject = result.getCryptoObject();
                if (cryptoObject != null) {
                    byte[] bFidoResult = cryptoObject.getFidoResultData();
                    AppLog.d(TAG, "IntelligentScan FIDO result : " + Arrays.toString(bFidoResult));
                    if (bFidoResult != null) {
                        FrameworkUtils.setFidoResult(bFidoResult);
                    }
                } else {
                    AppLog.e(TAG, "cryptoObject is null");
                }
            } else {
                AppLog.e(TAG, "result is null");
            }
            if (mBiometricAuthListener != null) {
                mBiometricAuthListener.onFinished(
                        "Iris",
                        1,
                        null);
            }
        }
    };

    public static IntelligentScanHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private IntelligentScanHelper() {
        AppLog.d(TAG, "IntelligentScanHelper creator !!");
    }

    private Bundle makePreviewBundle(View preview) {
        // Returns null for a null view, so the manager gets no preview bundle. Otherwise position
        // comes from getLocationInWindow, relative to the window; e.g. a 400x300 view at window
        // offset (40, 600) yields x=40, y=600, width=400, height=300, plus the view's window
        // token.
        Bundle bundle = null;
        if (preview != null) {
            bundle = new Bundle();
            bundle.putBoolean("preview", true);
            int viewLocation[] = new int[2];
            preview.getLocationInWindow(viewLocation);
            bundle.putInt("x", viewLocation[0]);
            bundle.putInt("y", viewLocation[1]);
            bundle.putInt("width", preview.getWidth());
            bundle.putInt("height", preview.getHeight());
            bundle.putBinder("windowToken", preview.getWindowToken());
        }

        return bundle;
    }

    private void registerBiometricAuthListener (BiometricHelper.OnBiometricAuthenticationListener listener) {
        mBiometricAuthListener = listener;
    }

    private void unRegisterBiometricAuthListener () {
        mBiometricAuthListener = null;
    }

    public void authenticate (View irisPreview, BiometricHelper.OnBiometricAuthenticationListener listener) {
        if (mBiometricsManager != null) {
            AppLog.i(TAG, "authenticate");
            if(mBiometricsCancelSignal != null) {
                mBiometricsCancelSignal.cancel();
                mBiometricsCancelSignal = null;
            }

            // Kept in a local so the posted task checks the signal of this attempt, not whatever
            // the field holds when it runs.
            final android.os.CancellationSignal cancelSignal = new android.os.CancellationSignal();
            mBiometricsCancelSignal = cancelSignal;

            // The start is deferred to the preview's message queue, so the preview bundle reads
            // the view's location, size and window token when the task runs instead of now.
            irisPreview.post(new Runnable() {
                @Override
                public void run() {
                    // A cancel, or a newer authenticate that cancelled this signal, before the
                    // task runs means the scan is never started.
                    if (cancelSignal.isCanceled()) {
                        return;
                    }
                    byte[] bChallenge = FrameworkUtils.getChallenge();
                    SemBiometricsManager.CryptoObject cryptoObject = null;

                    if (bChallenge != null) {
                        AppLog.d(TAG, "authenticate : challenge = " + Arrays.toString(bChallenge));
                        cryptoObject = new SemBiometricsManager.CryptoObject(null, bChallenge);
                    }

                    mBiometricsManager.authenticate(TYPE_IRIS_AND_NO_SPOOFING, cryptoObject, cancelSignal,
                            mAuthenticationCallback, null, UserHandle.getCallingUserId(), makePreviewBundle(irisPreview));
                }
            });
        } else {
            AppLog.i(TAG, "authenticate - mBiometricsManager is null");
        }

        // The listener is kept even when there is no manager, and in that case it receives no
        // callback.
        registerBiometricAuthListener(listener);
    }

    public void cancelAuthentication () {
        AppLog.i(TAG, "cancelAuthentication");
        if(mBiometricsCancelSignal != null) {
            mBiometricsCancelSignal.cancel();
            mBiometricsCancelSignal = null;
        }

        unRegisterBiometricAuthListener();
    }

    public void initialize() {
        // Unlike the face helper, no device feature check is done; the manager is created whenever
        // initialize runs.
        mBiometricsManager = SemBiometricsManager.createInstance(SamsungPassApplicationContext.getApplicationContext());
    }

    /**
     * Lazy holder: the singleton is created once, on the first getInstance call, under JVM
     * class-initialization guarantees.
     */
    public static class InstanceHolder {
        private static final IntelligentScanHelper INSTANCE = new IntelligentScanHelper();

        private InstanceHolder() {
            throw new IllegalAccessError("InstanceHolder cannot be instantiated");
        }
    }
}
