package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Called when signing in to the account finishes, with the error string of the result code.
 */
public interface SignInListener {
    void onFinished(int resultCode, String message);
}
