// Stand-in for the phone maker's biometric framework service (not served by any registry). This
// host has no such sensor: nothing is enrolled, and an authentication request ends at once with
// an error that the hardware is unavailable.
package com.samsung.android.bio.fingerprint;

import android.content.Context;
import android.graphics.Rect;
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
        public int getSensorType() {
            return 0;
        }

        public int getSensorPosition() {
            return 0;
        }

        public int getMaxFingerprintCount() {
            return 0;
        }

        public Rect getSensorAreaInDisplay() {
            return null;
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

    private SemFingerprintManager() {
    }

    public static SemFingerprintManager createInstance(Context context) {
        return new SemFingerprintManager();
    }

    public boolean hasEnrolledFingerprints() {
        return false;
    }

    public Characteristics getCharacteristics() {
        return null;
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, AuthenticationCallback callback,
            Handler handler, int userId, Bundle attr) {
        callback.onAuthenticationError(FINGERPRINT_ERROR_HW_UNAVAILABLE, "fingerprint hardware unavailable");
    }
}
