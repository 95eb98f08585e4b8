package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Listener for callback method which will be invoked when TID service preparation for TID authentication is finished.
 */
public interface PrepareForTidAuthListener {
    /**
     * Required method to be invoked for receiving response of TID service preparation process.
     *
     * @param resultCode result code of TID service's preparation process
     */
    void onFinished(int resultCode);
}
