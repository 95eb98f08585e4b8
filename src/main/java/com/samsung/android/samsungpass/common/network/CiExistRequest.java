package com.samsung.android.samsungpass.common.network;

import android.content.Context;

import com.samsung.android.samsungpass.remote.server.api.AccountNetworkDataSource;

import io.reactivex.rxjava3.core.Observable;

/**
 * Asks the server whether the user's connection information (CI) is registered, through the
 * program's CI status call, which also checks and stores the server certificate. That call takes a
 * fresh nonce: the SIM hash, device hash and site id of the older form are not sent.
 */
public class CiExistRequest extends NetworkRequest<CiExistRequest.CiExistResponse> {
    public CiExistRequest(Context context, String simHash, String deviceHash, String siteId,
                          ResponseListener2<CiExistResponse> listener) {
        super(context, listener);
    }

    @Override
    protected Observable<CiExistResponse> call() {
        return AccountNetworkDataSource.getInstance().getExistenceOfCI()
                .map(response -> new CiExistResponse(response.getExistCI(),
                        response.getLatestCiTncInfo().getContent()));
    }

    public static class CiExistResponse {
        private final boolean ciExist;
        private final String agreementUrl;

        CiExistResponse(boolean ciExist, String agreementUrl) {
            this.ciExist = ciExist;
            this.agreementUrl = agreementUrl;
        }

        public boolean isCiExist() {
            return ciExist;
        }

        /** Where the CI terms are read from. */
        public String getAgreementUrl() {
            return agreementUrl;
        }
    }
}
