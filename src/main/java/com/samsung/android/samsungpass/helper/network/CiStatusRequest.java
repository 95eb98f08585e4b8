package com.samsung.android.samsungpass.helper.network;

import android.content.Context;

import com.samsung.android.samsungpass.remote.server.api.AccountNetworkDataSource;

import io.reactivex.rxjava3.core.Observable;

/**
 * Asks the pass server whether the account's connection information (CI) is already on file; when
 * it is not, the answer carries the address of the CI terms.
 */
public class CiStatusRequest extends ApiRequest<CiStatusRequest.CiStatusResponse> {

    public CiStatusRequest(Context context, ResponseCallback<CiStatusResponse> callback) {
        super(callback);
    }

    @Override
    protected Observable<CiStatusResponse> call() {
        return AccountNetworkDataSource.getInstance().getExistenceOfCI()
                .map(response -> new CiStatusResponse(response.getExistCI(),
                        response.getLatestCiTncInfo() == null ? null : response.getLatestCiTncInfo().getContent()));
    }

    public static class CiStatusResponse {
        private final boolean ciExist;
        private final String agreementUrl;

        CiStatusResponse(boolean ciExist, String agreementUrl) {
            this.ciExist = ciExist;
            this.agreementUrl = agreementUrl;
        }

        public boolean isCiExist() {
            return ciExist;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }
    }
}
