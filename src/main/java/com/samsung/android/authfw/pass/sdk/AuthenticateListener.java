package com.samsung.android.authfw.pass.sdk;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

public interface AuthenticateListener {
    /**
     * Called back when authentication is finished.
     *
     * @param resultCode The result code.
     * @param result the result of authentication
     */
    void onFinished(int resultCode, AuthenticateResult result);
}
