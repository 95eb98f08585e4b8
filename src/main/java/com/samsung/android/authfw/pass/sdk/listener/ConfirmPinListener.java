package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Called when confirming the PIN finishes; the random key is null on failure.
 */
public interface ConfirmPinListener {
    void onFinished(int resultCode, String message, byte[] randomKey);
}
