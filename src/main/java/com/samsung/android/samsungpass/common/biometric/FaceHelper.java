/*
 * Runs face authentication through SemBioFaceManager for one process-wide instance and relays each
 * outcome to a single BiometricHelper listener as ("Faceprint", status, args). initialize must run
 * first: it creates the manager only on face-capable devices, and until then authenticate starts
 * nothing while hasEnrolledFace and isFaceSupportedDevice return false. authenticate replaces any
 * running attempt's cancellation signal and listener, the callback stores FIDO result bytes in
 * FrameworkUtils on success, and cancelAuthentication cancels the signal and drops the listener so
 * later callbacks are ignored. enroll launches the face registration screen from the enrollment
 * fragment.
 */
package com.samsung.android.samsungpass.common.biometric;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.CancellationSignal;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.samsung.android.bio.face.SemBioFaceManager;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.util.Arrays;

class FaceHelper {
    private static final String TAG = FaceHelper.class.getSimpleName();

    private static final String ACTION_ENROLL_FACE = "com.samsung.settings.REGISTER_FACE";

    /**
     * Request code the enrollment fragment receives back in onActivityResult.
     */
    private static final int ACTIVITY_REQUEST_ENROLL_FACE = 200;

    private SemBioFaceManager mFaceManager;
    private CancellationSignal mFaceCancelSignal;
    /**
     * Only the most recent listener is kept; every callback checks it for null because
     * cancelAuthentication clears it.
     */
    private BiometricHelper.OnBiometricAuthenticationListener mBiometricAuthListener;

    private final SemBioFaceManager.AuthenticationCallback mAuthenticationCallback =
            new SemBioFaceManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    AppLog.i(TAG, "onAuthenticationError: " + errMsgId + " " + errString);
                    int error;
                    // Raw manager error ids are mapped to the codes the listener expects: 2 to 10,
                    // 3 to 11, 10003 to 12, anything else to 13, while id 5 is logged and not
                    // forwarded. E.g. id 3 reaches the listener as status 4 with AuthResultArgs(3,
                    // 11, message).
                    switch (errMsgId) {
                        case 2:
                            error = 10;
                            break;
                        case 3:
                            error = 11;
                            break;
                        case 5:
                            AppLog.i(TAG, "onAuthenticationError - skip event : " + errMsgId);
                            return;
                        case 10003:
                            error = 12;
                            break;
                        default:
                            error = 13;
                            break;
                    }
                    if (mBiometricAuthListener != null) {
                        mBiometricAuthListener.onFinished(
                                "Faceprint",
                                4,
                                new BiometricHelper.AuthResultArgs(errMsgId, error, errString.toString()));
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    AppLog.i(TAG, "onAuthenticationFailed");
                    if (mBiometricAuthListener != null) {
                        mBiometricAuthListener.onFinished(
                                "Faceprint",
                                3,
                                null);
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    AppLog.i(TAG, "onAuthenticationHelp: " + helpMsgId + " " + helpString);
                }

                @Override
                public void onAuthenticationSucceeded(SemBioFaceManager.AuthenticationResult result) {
                    AppLog.i(TAG, "onAuthenticationSucceeded");

                    // The previous FIDO result is cleared first so a success without crypto data
                    // cannot leave stale bytes behind; success is still reported to the listener
                    // in that case.
                    FrameworkUtils.setFidoResult(null);
                    if (result != null) {
                        SemBioFaceManager.CryptoObject cryptoObject = result.getCryptoObject();
                        if (cryptoObject != null) {
                            byte[] bFidoResult = cryptoObject.getFidoResultData();
                            AppLog.d(TAG, "Face FIDO result : " + Arrays.toString(bFidoResult));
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
                                "Faceprint",
                                1,
                                null);
                    }
                }
            };

    public static FaceHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private FaceHelper() {
        AppLog.d(TAG, "FaceHelper creator !!");
    }

    private void registerBiometricAuthListener (BiometricHelper.OnBiometricAuthenticationListener listener) {
        mBiometricAuthListener = listener;
    }

    private void unRegisterBiometricAuthListener () {
        mBiometricAuthListener = null;
    }

    public void authenticate (BiometricHelper.OnBiometricAuthenticationListener listener) {
        AppLog.i(TAG, "authenticate");
        // Cancelling the old signal stops an earlier attempt before a new one starts with a fresh
        // signal.
        if(mFaceCancelSignal != null) {
            mFaceCancelSignal.cancel();
            mFaceCancelSignal = null;
        }

        mFaceCancelSignal = new CancellationSignal();

        if (mFaceManager != null) {
            byte[] bChallenge = FrameworkUtils.getChallenge();
            SemBioFaceManager.CryptoObject cryptoObject = null;

            // Without a framework challenge the manager is called with a null CryptoObject.
            if (bChallenge != null) {
                AppLog.d(TAG, "authenticate : challenge = " + Arrays.toString(bChallenge));
                cryptoObject = new SemBioFaceManager.CryptoObject(null, bChallenge);
            }

            mFaceManager.authenticate(cryptoObject, mFaceCancelSignal, 0, mAuthenticationCallback, null, null);
        }

        // The listener is stored even when the manager is null, in which case it receives no
        // callback.
        registerBiometricAuthListener(listener);
    }

    public void cancelAuthentication () {
        AppLog.i(TAG, "cancelAuthentication");
        if(mFaceCancelSignal != null) {
            mFaceCancelSignal.cancel();
            mFaceCancelSignal = null;
        }

        unRegisterBiometricAuthListener();
    }

    public void enroll(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_ENROLL_FACE);
        try {
            // The context must be an AppCompatActivity, or the cast throws ClassCastException,
            // which is not caught. The intent is started from the fragment tagged
            // BiometricEnrollFragment.TAG so that fragment gets the result; if that fragment is
            // not attached, nothing is launched.
            Fragment fragment = ((AppCompatActivity)context).getSupportFragmentManager().findFragmentByTag(BiometricEnrollActivity.BiometricEnrollFragment.TAG);
            if (fragment != null) {
                fragment.startActivityForResult(intent, ACTIVITY_REQUEST_ENROLL_FACE);
                AppLog.d(TAG, "Face enroll : startActivity from BiometricEnrollFragment");
            }
        } catch (ActivityNotFoundException e) {
            AppLog.e(TAG, "enroll - " + e);
        }
    }

    public boolean hasEnrolledFace () {
        return mFaceManager != null && mFaceManager.hasEnrolledFaces();
    }

    public void initialize() {
        if (SystemFeature.isFaceSupportedDevice(SamsungPassApplicationContext.getApplicationContext())) {
            mFaceManager = SemBioFaceManager.createInstance(SamsungPassApplicationContext.getApplicationContext());
        }
    }

    /**
     * Reports whether initialize created a manager, not a fresh hardware check.
     */
    public boolean isFaceSupportedDevice() {
        return mFaceManager != null;
    }

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that creation happen once even across threads.
     */
    public static class InstanceHolder {
        private static final FaceHelper INSTANCE = new FaceHelper();

        private InstanceHolder() {
            // Only reachable by reflection; throws so the holder is never instantiated.
            throw new IllegalAccessError("InstanceHolder cannot be instantiated");
        }
    }
}
