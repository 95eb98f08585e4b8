// Stand-in for the phone maker's biometric framework service (not served by any registry). This
// host has no such sensor: nothing is enrolled, and an authentication request ends at once with
// an error that the hardware is unavailable.
package com.samsung.android.bio.face;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.View;

import java.security.Signature;

public class SemBioFaceManager {
    public static final int FACE_ERROR_HW_UNAVAILABLE = 1;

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

    private SemBioFaceManager() {
    }

    public static SemBioFaceManager createInstance(Context context) {
        return new SemBioFaceManager();
    }

    public boolean hasEnrolledFaces() {
        return false;
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, int flags, AuthenticationCallback callback,
            Handler handler, View preview) {
        callback.onAuthenticationError(FACE_ERROR_HW_UNAVAILABLE, "face hardware unavailable");
    }
}
