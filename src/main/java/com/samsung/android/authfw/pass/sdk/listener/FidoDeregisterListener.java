package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Called when the FIDO operation finishes, with the error string of the result code.
 */
public interface FidoDeregisterListener {
    void onFinished(int resultCode, String message);
}
