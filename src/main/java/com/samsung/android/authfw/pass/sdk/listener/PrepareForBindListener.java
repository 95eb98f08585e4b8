package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Called when the service has prepared the operation.
 */
public interface PrepareForBindListener {
    void onFinished(int resultCode);
}
