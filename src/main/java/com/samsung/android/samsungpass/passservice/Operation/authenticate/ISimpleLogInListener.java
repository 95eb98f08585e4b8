package com.samsung.android.samsungpass.passservice.Operation.authenticate;

import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;

import d.q0_2;

/**
 * Separate callbacks for the prepare step and the authentication step, each returning the caller's
 * request code.
 */
public interface ISimpleLogInListener {
    void onAuthenticationFinished(int requestCode, int statusCode,
                                  @q0_2 AuthenticationResult result);

    void onPrepareFinished(int requestCode, int statusCode,
                           @q0_2 PrepareAuthResult simpleLogInRequestArgs);
}
