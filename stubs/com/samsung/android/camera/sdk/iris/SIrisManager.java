// Stand-in for the phone maker's biometric framework service (not served by any registry). This
// host has no such sensor: nothing is enrolled, and an authentication request ends at once with
// an error that the hardware is unavailable.
package com.samsung.android.camera.sdk.iris;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.View;

import java.security.Signature;

public class SIrisManager {
    public static final int IRIS_ERROR_HW_UNAVAILABLE = 1;

    public static class CryptoObject {
        private final Signature signature;
        private final byte[] fidoRequestData;

        public CryptoObject(Signature signature, byte[] fidoRequestData) {
            this.signature = signature;
            this.fidoRequestData = fidoRequestData;
        }

        public byte[] getFidoResultData() {
            return null;
        }
    }

    public static class AuthenticationResult {
        private final CryptoObject cryptoObject;

        public AuthenticationResult(CryptoObject cryptoObject) {
            this.cryptoObject = cryptoObject;
        }

        public CryptoObject getCryptoObject() {
            return cryptoObject;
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

    private SIrisManager() {
    }

    public static SIrisManager getSIrisManager(Context context) {
        return new SIrisManager();
    }

    public boolean hasEnrolledIrises() {
        return false;
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, int flags, AuthenticationCallback callback,
            Handler handler, View preview) {
        callback.onAuthenticationError(IRIS_ERROR_HW_UNAVAILABLE, "iris hardware unavailable");
    }
}
