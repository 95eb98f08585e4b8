package com.samsung.android.samsungpass.common.network;

import android.content.Context;

import com.samsung.android.samsungpass.remote.server.api.UserNetworkDataSource;

import io.reactivex.rxjava3.core.Observable;

/**
 * Checks with the server, after the terms were accepted, that the user is a member of the service.
 */
public class UserVerificationRequest extends NetworkRequest<UserVerificationRequest.UserVerificationResult> {

    public UserVerificationRequest(Context context, ResponseListener2<UserVerificationResult> listener) {
        super(context, listener);
    }

    @Override
    protected Observable<UserVerificationResult> call() {
        return UserNetworkDataSource.getInstance().getUserStatus()
                .map(response -> new UserVerificationResult());
    }

    public static class UserVerificationResult {
    }
}
