/*
 * Forwards the site id, app id and terms version to TncNetworkDataSource's partner-terms call. Its
 * answer becomes a PostAgreementResponse that holds only the server's result code, and nothing is
 * sent until the Observable is subscribed.
 */
package com.samsung.android.samsungpass.helper.network;

import android.content.Context;

import com.samsung.android.samsungpass.remote.server.api.TncNetworkDataSource;

import io.reactivex.rxjava3.core.Observable;

/**
 * Tells the pass server that the user agreed to a partner's terms (by site id or app id) of the
 * given version.
 */
public class PostAgreementRequest extends ApiRequest<PostAgreementRequest.PostAgreementResponse> {
    private final String siteId;
    private final String appId;
    private final String version;

    public PostAgreementRequest(Context context, String siteId, String appId, String version,
            ApiCallback<PostAgreementResponse> callback) {
        super(callback);
        this.siteId = siteId;
        this.appId = appId;
        this.version = version;
    }

    @Override
    protected Observable<PostAgreementResponse> call() {
        // Only the result code survives the map; a failed call passes map as an error, so no
        // PostAgreementResponse is built for it.
        return TncNetworkDataSource.getInstance().postAcceptTermsAndConditionPartner(siteId, appId, version)
                .map(response -> new PostAgreementResponse(response.getResultCode()));
    }

    public static class PostAgreementResponse {
        private final String result;

        PostAgreementResponse(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }
}
