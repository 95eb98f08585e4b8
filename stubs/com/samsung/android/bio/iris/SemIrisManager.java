// Stand-in for the phone maker's biometric framework service (not served by any registry). This
// host has no such sensor: nothing is enrolled, and an authentication request ends at once with
// an error that the hardware is unavailable.
package com.samsung.android.bio.iris;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.View;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public class SemIrisManager {
    public static final int IRIS_ERROR_HW_UNAVAILABLE = 1;

    public static class CryptoObject {
        private Signature signature;
        private Cipher cipher;
        private Mac mac;

        public CryptoObject(Signature signature) {
            this.signature = signature;
        }

        public CryptoObject(Cipher cipher) {
            this.cipher = cipher;
        }

        public CryptoObject(Mac mac) {
            this.mac = mac;
        }

        public Signature getSignature() {
            return signature;
        }

        public Cipher getCipher() {
            return cipher;
        }

        public Mac getMac() {
            return mac;
        }
    }

    public static class AuthenticationResult {
        private final byte[] token;
        private CryptoObject cryptoObject;

        public AuthenticationResult(byte[] token) {
            this.token = token;
        }

        public CryptoObject getCryptoObject() {
            return cryptoObject;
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

    public void setIrisViewType(int viewType) {
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, AuthenticationCallback callback,
            Handler handler, View preview, byte[] fidoRequest) {
        callback.onAuthenticationError(IRIS_ERROR_HW_UNAVAILABLE, "iris hardware unavailable");
    }
}
