/*
 * Callback receiving an error code and result string from web unbind.
 */
package com.samsung.android.authfw.pass.sdk.listener;

public interface WebUnbindListener {
    void onFinished(int errorCode, String result);
}
