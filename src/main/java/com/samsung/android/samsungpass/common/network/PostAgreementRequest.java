/*
 * Sends one agreement for a partner's terms through the terms data source. The site id, app id and
 * version go to the server unchanged, and only the server's result code reaches the listener.
 */
package com.samsung.android.samsungpass.common.network;

import android.content.Context;

import com.samsung.android.samsungpass.remote.server.api.TncNetworkDataSource;

import io.reactivex.rxjava3.core.Observable;

/**
 * Records the user's agreement to a partner's third-party-offer terms of the given version.
 */
public class PostAgreementRequest extends NetworkRequest<PostAgreementRequest.Response> {
    private final String siteId;
    private final String appId;
    /**
     * The version string is sent as given, with no check that it is set.
     */
    private final String version;

    public PostAgreementRequest(Context context, String siteId, String appId, String version,
                                ResponseListener2<Response> listener) {
        super(context, listener);
        this.siteId = siteId;
        this.appId = appId;
        this.version = version;
    }

    @Override
    protected Observable<Response> call() {
        // The rest of the server's answer is dropped; only its result code is kept in Response.
        return TncNetworkDataSource.getInstance().postAcceptTermsAndConditionPartner(siteId, appId, version)
                .map(response -> new Response(response.getResultCode()));
    }

    public static class Response {
        private final String result;

        Response(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }
}
