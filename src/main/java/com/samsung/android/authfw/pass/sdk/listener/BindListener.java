package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

/**
 * Called when binding the service account finishes; the result is null on failure.
 */
public interface BindListener {
    void onFinished(int resultCode, AuthenticateResult result);
}
