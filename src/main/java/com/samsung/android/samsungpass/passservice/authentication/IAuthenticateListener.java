/*
 * Callback for results, each carrying the request code and request id; either result object may be
 * null, so implementations must handle a null result.
 */
package com.samsung.android.samsungpass.passservice.authentication;

import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;

import androidx.annotation.Nullable;

public interface IAuthenticateListener {

    void onPrepareFinished(int requestCode, int requestId, @Nullable PrepareAuthResult result);

    void onAuthenticationFinished(int requestCode, int requestId, @Nullable AuthenticationResult result);
}
