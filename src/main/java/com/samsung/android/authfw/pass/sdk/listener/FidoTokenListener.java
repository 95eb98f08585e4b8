package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Called with the FIDO token the service made, or with an error.
 */
public interface FidoTokenListener {
    void onResponse(String errorCode, String errorString, String token);
}
