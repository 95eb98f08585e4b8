package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

/**
 * Called when an authentication finishes; the result is null on failure.
 */
public interface AuthenticateListener {
    void onFinished(int resultCode, AuthenticateResult result);
}
