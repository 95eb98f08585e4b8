package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

/**
 * Called when unbinding the service account finishes; the result is null on failure.
 */
public interface UnbindListener {
    void onFinished(int resultCode, AuthenticateResult result);
}
