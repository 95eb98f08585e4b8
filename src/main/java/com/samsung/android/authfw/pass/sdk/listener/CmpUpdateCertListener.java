package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

/**
 * Called when updating a certificate finishes; the result carries the service's additional data, if any.
 */
public interface CmpUpdateCertListener {
    void onFinished(int resultCode, AuthenticateResult result);
}
