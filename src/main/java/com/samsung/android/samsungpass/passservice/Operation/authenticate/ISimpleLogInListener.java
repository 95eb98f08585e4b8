/*
 * Callback contract for the two simple log-in stages. Prepare and authentication each report the
 * request code, a status code and a result object that may be null.
 */
package com.samsung.android.samsungpass.passservice.Operation.authenticate;

import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;

import androidx.annotation.Nullable;

public interface ISimpleLogInListener {
    void onAuthenticationFinished(int requestCode, int statusCode,
                                  @Nullable AuthenticationResult result);

    void onPrepareFinished(int requestCode, int statusCode,
                           @Nullable PrepareAuthResult simpleLogInRequestArgs);
}
