package com.samsung.android.samsungpass.passservice.common.net.samsungaccount;

import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;

import androidx.annotation.NonNull;

/**
 * Static entry points. Each call builds a new operation, which reads the stored account, and sends
 * it at once.
 */
public class SamsungAccountNetworkOperations {
    /**
     * Get public key
     *
     * @param responseListener - Response listener
     */
    public static void getPublicKey(@NonNull NetworkOperationResponseListener responseListener) {
        // The constructor throws if the stored server URI or login ID is empty, so no request goes
        // out and the listener is never called.
        new GetPublicKeyOperation(responseListener).sendRequest();
    }


    /**
     * Post encryption key
     *
     * @param encryptedMessageBase64 - Encrypted message
     * @param encryptedSecretKeyBase64 - Encrypted secret key
     * @param responseListener - Response listener
     */
    public static void postEncryptionKey(@NonNull String encryptedMessageBase64,
                                         @NonNull String encryptedSecretKeyBase64,
                                         @NonNull NetworkOperationResponseListener responseListener) {
        // Both encrypted strings must be non-empty, or the constructor throws before anything is
        // sent.
        new PostEncryptionKeyOperation(encryptedMessageBase64,
                                       encryptedSecretKeyBase64,
                                       responseListener).sendRequest();
    }
}
