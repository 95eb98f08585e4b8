package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Called when the service has prepared the operation.
 */
public interface PrepareForSimpleLogInListener {
    void onFinished(int resultCode);
}
