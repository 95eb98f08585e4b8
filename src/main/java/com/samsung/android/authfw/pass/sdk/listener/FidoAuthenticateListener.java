package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Called when the FIDO operation finishes, with the error string of the result code.
 */
public interface FidoAuthenticateListener {
    void onFinished(int resultCode, String message);
}
