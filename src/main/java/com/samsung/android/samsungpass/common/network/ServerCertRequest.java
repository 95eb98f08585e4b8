/*
 * Wraps the data source's certificate fetch. The server's result code and certificate text are
 * copied into a ServerCertResponse for the listener. No storing happens in this class; the caller
 * decides what to keep.
 */
package com.samsung.android.samsungpass.common.network;

import android.content.Context;

import com.samsung.android.samsungpass.remote.server.api.EtcNetworkDataSource;

import io.reactivex.rxjava3.core.Observable;

/**
 * Fetches the pass server's certificate; the program's call stores it as
 * "key_pass_server_certification", with which the CI session key is encrypted.
 */
public class ServerCertRequest extends NetworkRequest<ServerCertRequest.ServerCertResponse> {

    public ServerCertRequest(Context context, ResponseListener2<ServerCertResponse> listener) {
        super(context, listener);
    }

    @Override
    protected Observable<ServerCertResponse> call() {
        // Both fields are copied as the server returned them, with no check on the result code or
        // the certificate.
        return EtcNetworkDataSource.getInstance().getServerCertificate()
                .map(response -> new ServerCertResponse(response.getResultCode(), response.getServerCert()));
    }

    /**
     * An immutable carrier built only by call().
     */
    public static class ServerCertResponse {
        private final String result;
        private final String certification;

        ServerCertResponse(String result, String certification) {
            this.result = result;
            this.certification = certification;
        }

        public String getResult() {
            return result;
        }

        public String getCertification() {
            return certification;
        }
    }
}
