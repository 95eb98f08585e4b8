/*
 * Callback receiving only an error code from web bind preparation.
 */
package com.samsung.android.authfw.pass.sdk.listener;

public interface PrepareWebBindListener {
    void onFinished(int errorCode);
}
