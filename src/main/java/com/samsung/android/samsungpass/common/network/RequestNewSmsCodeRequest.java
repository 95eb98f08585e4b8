package com.samsung.android.samsungpass.common.network;

import android.content.Context;

import com.samsung.android.samsungpass.remote.server.api.CiNetworkDataSource;

import io.reactivex.rxjava3.core.Observable;

/**
 * Opens a CI session for the identity held by CiDataHelper (encrypted with the session's key), so
 * the server sends an SMS code to the phone. The server's session access token is kept in the
 * preferences, where the session's encryptor reads it back.
 */
public class RequestNewSmsCodeRequest extends NetworkRequest<RequestNewSmsCodeRequest.RequestNewSmsCodeResponse> {
    private final String sessionKeyEnc;
    private final String simHashEnc;

    public RequestNewSmsCodeRequest(Context context, String sessionKeyEnc, String simHashEnc,
                                    ResponseListener2<RequestNewSmsCodeResponse> listener) {
        super(context, listener);
        this.sessionKeyEnc = sessionKeyEnc;
        this.simHashEnc = simHashEnc;
    }

    @Override
    protected Observable<RequestNewSmsCodeResponse> call() {
        return CiNetworkDataSource.getInstance().postInitiateCISession(sessionKeyEnc, simHashEnc)
                .map(response -> new RequestNewSmsCodeResponse(response.getResultCode(),
                        response.getSessionAccessTokenEnc()));
    }

    public static class RequestNewSmsCodeResponse {
        private final String result;
        private final String sessionAccessTokenEnc;

        RequestNewSmsCodeResponse(String result, String sessionAccessTokenEnc) {
            this.result = result;
            this.sessionAccessTokenEnc = sessionAccessTokenEnc;
        }

        public String getResult() {
            return result;
        }

        public String getSessionAccessTokenEnc() {
            return sessionAccessTokenEnc;
        }
    }
}
