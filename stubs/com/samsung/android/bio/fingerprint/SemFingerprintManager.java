// Stand-in for the phone maker's biometric framework service (not served by any registry). Its
// sensor is a rear one (no area on the display); the enrolled fingers and the authentication are
// the platform's fingerprint service's (the device state a test sets). Without that service's
// hardware an authentication request ends at once with an error that the hardware is unavailable.
package com.samsung.android.bio.fingerprint;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;

public class SemFingerprintManager {
    public static final int FINGERPRINT_ERROR_HW_UNAVAILABLE = 1;

    public static class CryptoObject {
        private final byte[] mFidoRequestData;

        public CryptoObject() {
            this(null, null);
        }

        public CryptoObject(java.security.Signature signature, byte[] fidoRequestData) {
            mFidoRequestData = fidoRequestData;
        }

        public byte[] getFidoRequestData() {
            return mFidoRequestData;
        }
    }

    public static class AuthenticationResult {
    }

    public static class Characteristics {
        // the platform's rear sensor type; position 3: the rear (1 is the home key, 2 on the screen)
        public int getSensorType() {
            return 1;
        }

        public int getSensorPosition() {
            return 3;
        }

        // the platform's limit of fingers a user enrolls
        public int getMaxFingerprintCount() {
            return 5;
        }

        public Rect getSensorAreaInDisplay() {
            return new Rect();
        }
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }

    private final FingerprintManager mPlatform;

    private SemFingerprintManager(Context context) {
        mPlatform = context.getSystemService(FingerprintManager.class);
    }

    public static SemFingerprintManager createInstance(Context context) {
        return new SemFingerprintManager(context);
    }

    public boolean hasEnrolledFingerprints() {
        return mPlatform != null && mPlatform.hasEnrolledFingerprints();
    }

    public Characteristics getCharacteristics() {
        return new Characteristics();
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, AuthenticationCallback callback,
            Handler handler, int userId, Bundle attr) {
        if (mPlatform == null || !mPlatform.isHardwareDetected()) {
            callback.onAuthenticationError(FINGERPRINT_ERROR_HW_UNAVAILABLE, "fingerprint hardware unavailable");
            return;
        }
        mPlatform.authenticate(null, cancel == null ? new CancellationSignal() : cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                callback.onAuthenticationHelp(helpCode, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onAuthenticationSucceeded(new AuthenticationResult());
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }
        }, handler);
    }
}
