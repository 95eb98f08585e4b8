// Stand-in for the phone maker's biometric framework service (not served by any registry). This
// host has no such sensor: nothing is enrolled, and an authentication request ends at once with
// an error that the hardware is unavailable.
package com.samsung.android.camera.sdk.iris;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.Size;
import android.view.View;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public class SIrisManager {
    public static final int IRIS_ERROR_HW_UNAVAILABLE = 1;

    public static class CryptoObject {
        private Signature signature;
        private Cipher cipher;
        private Mac mac;
        private final byte[] fidoRequestData;

        public CryptoObject(Signature signature, byte[] fidoRequestData) {
            this.signature = signature;
            this.fidoRequestData = fidoRequestData;
        }

        public CryptoObject(Cipher cipher, byte[] fidoRequestData) {
            this.cipher = cipher;
            this.fidoRequestData = fidoRequestData;
        }

        public CryptoObject(Mac mac, byte[] fidoRequestData) {
            this.mac = mac;
            this.fidoRequestData = fidoRequestData;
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

    public SIrisManager(Context context) {
    }

    public static SIrisManager getSIrisManager(Context context) {
        return new SIrisManager();
    }

    public boolean hasEnrolledIrises() {
        return false;
    }

    public boolean isHardwareDetected() {
        return false;
    }

    /** No iris camera: no preview size. */
    public Size getMinimumIrisViewSize() {
        return new Size(0, 0);
    }

    public void setIrisViewType(int viewType) {
    }

    /** No iris camera: no IR images to hand on. */
    public void enableIRImageCallback(boolean enable) {
    }

    /** Nothing is enrolled, so nothing is disabled. */
    public boolean hasDisabledIrises() {
        return false;
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, int flags, AuthenticationCallback callback,
            Handler handler, View preview) {
        callback.onAuthenticationError(IRIS_ERROR_HW_UNAVAILABLE, "iris hardware unavailable");
    }
}
