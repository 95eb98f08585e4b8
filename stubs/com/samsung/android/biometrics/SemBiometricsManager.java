// Stand-in for the phone maker's biometric framework service (not served by any registry). This
// host has no such sensor: nothing is enrolled, and an authentication request ends at once with
// an error that the hardware is unavailable.
package com.samsung.android.biometrics;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;

import java.security.Signature;

public class SemBiometricsManager {
    public static final int BIOMETRICS_ERROR_HW_UNAVAILABLE = 1;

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
    }

    private SemBiometricsManager() {
    }

    public static SemBiometricsManager createInstance(Context context) {
        return new SemBiometricsManager();
    }

    public void authenticate(int securityLevel, CryptoObject crypto, CancellationSignal cancel,
            AuthenticationCallback callback, Handler handler, int userId, Bundle attr) {
        callback.onAuthenticationError(BIOMETRICS_ERROR_HW_UNAVAILABLE, "biometric hardware unavailable");
    }
}
