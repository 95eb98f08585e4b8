package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Called when the pass framework update has completed.
 */
public interface PassUpdateCompleteListener {
    void onFinished();
}
