/*
 * Wraps the CI data source's OTP check. The access token and the entered code are sent as given,
 * and only the server's result code reaches the listener.
 */
package com.samsung.android.samsungpass.common.network;

import android.content.Context;

import com.samsung.android.samsungpass.remote.server.api.CiNetworkDataSource;

import io.reactivex.rxjava3.core.Observable;

/**
 * Sends the SMS code the user entered with the CI session's access token.
 */
public class VerifySmsCodeRequest extends NetworkRequest<VerifySmsCodeRequest.VerifySmsCodeResponse> {
    /**
     * The access token comes from the caller; this class neither reads it from nor writes it to
     * any store.
     */
    private final String sessionAccessToken;
    private final String code;

    public VerifySmsCodeRequest(Context context, String sessionAccessToken, String code,
                                ResponseListener2<VerifySmsCodeResponse> listener) {
        super(context, listener);
        this.sessionAccessToken = sessionAccessToken;
        this.code = code;
    }

    @Override
    protected Observable<VerifySmsCodeResponse> call() {
        // Everything in the answer except the result code is dropped.
        return CiNetworkDataSource.getInstance().postVerifyOTPValue(sessionAccessToken, code)
                .map(response -> new VerifySmsCodeResponse(response.getResultCode()));
    }

    public static class VerifySmsCodeResponse {
        private final String result;

        VerifySmsCodeResponse(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }
}
