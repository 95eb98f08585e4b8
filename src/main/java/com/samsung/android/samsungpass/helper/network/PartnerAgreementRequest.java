/*
 * Fetches a partner's terms from TncNetworkDataSource by site id and app id. It copies the agreed
 * flag, version, content type, content and partner name into a PartnerAgreementResponse. The
 * content field is exposed as the content URL, and the content type is turned into a string.
 */
package com.samsung.android.samsungpass.helper.network;

import android.content.Context;

import com.samsung.android.samsungpass.remote.server.api.TncNetworkDataSource;

import io.reactivex.rxjava3.core.Observable;

/**
 * Fetches a partner's terms (by site id or app id; the other one empty) and whether the user has
 * agreed to their current version.
 */
public class PartnerAgreementRequest extends ApiRequest<PartnerAgreementRequest.PartnerAgreementResponse> {
    private final String siteId;
    private final String appId;

    public PartnerAgreementRequest(Context context, String siteId, String appId,
            ResponseCallback<PartnerAgreementResponse> callback) {
        super(callback);
        // Null ids become empty strings, so the server call receives two non-null values; a caller
        // with only one id can pass null for the other.
        this.siteId = siteId == null ? "" : siteId;
        this.appId = appId == null ? "" : appId;
    }

    @Override
    protected Observable<PartnerAgreementResponse> call() {
        // String.valueOf turns the content type into text whatever type getContentType returns; a
        // null object would become the text "null".
        return TncNetworkDataSource.getInstance().getTermsAndConditionPartner(siteId, appId)
                .map(response -> new PartnerAgreementResponse(response.getAgreed(), response.getVersion(),
                        String.valueOf(response.getContentType()), response.getContent(), response.getPartnerName()));
    }

    public static class PartnerAgreementResponse {
        private final boolean agreed;
        private final String version;
        private final String contentType;
        private final String contentUrl;
        private final String partnerName;

        PartnerAgreementResponse(boolean agreed, String version, String contentType, String contentUrl, String partnerName) {
            this.agreed = agreed;
            this.version = version;
            this.contentType = contentType;
            this.contentUrl = contentUrl;
            this.partnerName = partnerName;
        }

        public boolean isAgreed() {
            return agreed;
        }

        public String getVersion() {
            return version;
        }

        public String getContentType() {
            return contentType;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getPartnerName() {
            return partnerName;
        }
    }
}
