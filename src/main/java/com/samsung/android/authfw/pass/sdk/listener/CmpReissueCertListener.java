package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

/**
 * Called when reissuing a certificate finishes; the result carries the service's additional data, if any.
 */
public interface CmpReissueCertListener {
    void onFinished(int resultCode, AuthenticateResult result);
}
