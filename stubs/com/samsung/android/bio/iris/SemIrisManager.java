// Stand-in for the phone maker's biometric framework service (not served by any registry). This
// host has no such sensor: nothing is enrolled, and an authentication request ends at once with
// an error that the hardware is unavailable.
package com.samsung.android.bio.iris;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.View;

import java.security.Signature;

public class SemIrisManager {
    public static final int IRIS_ERROR_HW_UNAVAILABLE = 1;

    public static class CryptoObject {
        private final Signature signature;

        public CryptoObject(Signature signature) {
            this.signature = signature;
        }
    }

    public static class AuthenticationResult {
        private final byte[] token;

        public AuthenticationResult(byte[] token) {
            this.token = token;
        }

        public byte[] getToken() {
            return token;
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

        public void onIRImage(byte[] imageData, int width, int height) {
        }
    }

    private SemIrisManager() {
    }

    public static SemIrisManager getInstance(Context context) {
        return new SemIrisManager();
    }

    public boolean hasEnrolledIris() {
        return false;
    }

    public boolean isHardwareDetected() {
        return false;
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, AuthenticationCallback callback,
            Handler handler, View preview, byte[] fidoRequest) {
        callback.onAuthenticationError(IRIS_ERROR_HW_UNAVAILABLE, "iris hardware unavailable");
    }
}
