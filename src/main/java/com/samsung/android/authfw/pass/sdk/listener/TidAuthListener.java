package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

/**
 * Called when a TID authentication finishes; the result is null on failure.
 */
public interface TidAuthListener {
    void onFinished(int resultCode, AuthenticateResult result);
}
