package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Called when the service has checked the caller's licence.
 */
public interface ActivateLicenseListener {
    void onFinished(int resultCode);
}
