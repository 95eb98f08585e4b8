package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Called when signing up finishes; the random key is null on failure.
 */
public interface SignUpListener {
    void onFinished(int resultCode, String message, byte[] randomKey);
}
