/*
 * Reads the CI existence answer from the pass server and passes on only the content of its latest
 * CI terms info, which the Response exposes as the terms' address. The existCI flag in the same
 * answer is not read here.
 */
package com.samsung.android.samsungpass.helper.network;

import android.content.Context;

import com.samsung.android.samsungpass.remote.server.api.AccountNetworkDataSource;

import io.reactivex.rxjava3.core.Observable;

/**
 * Asks the pass server for the address of the current connection-information (CI) terms.
 */
public class CiAgreementRequest extends ApiRequest<CiAgreementRequest.CiAgreementResponse> {

    public CiAgreementRequest(Context context, ApiCallback<CiAgreementResponse> callback) {
        super(callback);
    }

    @Override
    protected Observable<CiAgreementResponse> call() {
        return AccountNetworkDataSource.getInstance().getExistenceOfCI()
                .map(response -> new CiAgreementResponse(response.getLatestCiTncInfo().getContent()));
    }

    public static class CiAgreementResponse {
        private final String url;

        CiAgreementResponse(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
