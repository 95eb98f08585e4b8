package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Called when the screen the service started has finished, with the error string of the result code.
 */
public interface SAConfirmListener {
    void onFinished(int resultCode, String message);
}
