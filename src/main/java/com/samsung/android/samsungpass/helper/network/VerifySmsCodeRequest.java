/*
 * When subscribed, takes the encryptor that RequestNewSmsCode stored and decrypts that session's
 * access token. It posts the token with the entered code through CiNetworkDataSource and maps the
 * answer to its result code.
 */
package com.samsung.android.samsungpass.helper.network;

import android.content.Context;

import com.samsung.android.samsungpass.remote.server.api.CiNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.error.SPassApiError;

import io.reactivex.rxjava3.core.Observable;

/**
 * Sends the SMS code the user entered, with the access token of the session that
 * RequestNewSmsCode opened.
 */
public class VerifySmsCodeRequest extends ApiRequest<VerifySmsCodeRequest.VerifySmsCodeResponse> {
    private final String code;

    public VerifySmsCodeRequest(Context context, String code, ResponseCallback<VerifySmsCodeResponse> callback) {
        super(callback);
        this.code = code;
    }

    @Override
    protected Observable<VerifySmsCodeResponse> call() {
        // defer reads the shared encryptor at subscription, not at construction, so a session
        // opened after this request was built is still used.
        return Observable.defer(() -> {
            // With no session yet, the request fails with an SPassApiError and makes no network
            // call.
            if (RequestNewSmsCode.sessionEncryptor == null) {
                return Observable.error(new SPassApiError("no identity session"));
            }
            return CiNetworkDataSource.getInstance()
                    .postVerifyOTPValue(RequestNewSmsCode.sessionEncryptor.getDecryptedSessionAccessToken(), code)
                    .map(response -> new VerifySmsCodeResponse(response.getResultCode()));
        });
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
