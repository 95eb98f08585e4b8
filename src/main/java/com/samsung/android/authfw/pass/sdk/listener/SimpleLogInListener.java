package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Called when a simple log-in finishes; the token is null on failure.
 */
public interface SimpleLogInListener {
    void onFinished(int resultCode, String simpleLoginAuthToken);
}
