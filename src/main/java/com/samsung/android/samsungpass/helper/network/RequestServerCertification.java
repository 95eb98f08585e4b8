/*
 * Calls EtcNetworkDataSource's server-certificate request and maps the answer to a response that
 * keeps only the server's result code. The certificate itself is not carried in this response.
 */
package com.samsung.android.samsungpass.helper.network;

import android.content.Context;

import com.samsung.android.samsungpass.remote.server.api.EtcNetworkDataSource;

import io.reactivex.rxjava3.core.Observable;

/**
 * Fetches the pass server's certificate (kept by EtcNetworkDataSource), with which the next
 * session key is encrypted.
 */
public class RequestServerCertification extends ApiRequest<RequestServerCertification.RequestServerCertificationResponse> {

    public RequestServerCertification(Context context, ResponseCallback<RequestServerCertificationResponse> callback) {
        super(callback);
    }

    @Override
    protected Observable<RequestServerCertificationResponse> call() {
        // A failed fetch passes map as an error, so no response object is built for it.
        return EtcNetworkDataSource.getInstance().getServerCertificate()
                .map(response -> new RequestServerCertificationResponse(response.getResultCode()));
    }

    public static class RequestServerCertificationResponse {
        private final String result;

        RequestServerCertificationResponse(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }
}
