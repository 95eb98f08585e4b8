/*
 * Chains two server calls, a sign-in post and then the user-key fetch, and wraps the keys reply in
 * a Response.
 */
package com.samsung.android.samsungpass.helper.api;

import android.content.Context;

import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiRequest;
import com.samsung.android.samsungpass.remote.server.api.KeyNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.UserNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.UserKeysResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * Signs the device in on the pass server after the framework signed in, and fetches the
 * account's user keys.
 */
public class FrameworkSignInRequest extends ApiRequest<FrameworkSignInRequest.Response> {

    public FrameworkSignInRequest(Context context, boolean isManualClicked, ApiCallback<Response> callback) {
        super(callback);
    }

    @Override
    protected Observable<Response> call() {
        // flatMap starts the key fetch for each sign-in result and drops its value; if the sign-in
        // fails, no keys are fetched and the error reaches the subscriber.
        return UserNetworkDataSource.getInstance().postSignIn()
                .flatMap(signedIn -> KeyNetworkDataSource.getInstance().getUserKeys())
                .map(Response::new);
    }

    /**
     * Built from the same UserKeysResponse as FrameworkSignUpRequest.Response, so both requests
     * give callers one shape.
     */
    public static class Response extends FrameworkSignUpRequest.Response {
        Response(UserKeysResponse keys) {
            super(keys);
        }
    }
}
