/*
 * Requests one page of partner sites for the three biometric types, at most 100 per page, and
 * keeps only the paging data from the answer: whether more pages follow and the number of the next
 * one. The caller asks again with that number to walk the whole list.
 */
package com.samsung.android.samsungpass.helper.api;

import android.content.Context;

import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiRequest;
import com.samsung.android.samsungpass.remote.server.api.PartnerNetworkDataSource;

import io.reactivex.rxjava3.core.Observable;

/**
 * Fetches one page of the partner sites whose brand images (BI) the app shows.
 */
public class PartnerBiListRequest extends ApiRequest<PartnerBiListRequest.Response> {
    private static final String AUTHNR_TYPES = "Fingerprint,Iris,Faceprint";
    private static final int PAGE_SIZE = 100;
    private final int page;

    public PartnerBiListRequest(Context context, int page, ApiCallback<Response> callback) {
        super(callback);
        this.page = page;
    }

    @Override
    protected Observable<Response> call() {
        // The same 0L is passed for every page. The site entries in the answer are dropped, and
        // only hasMore and nextPage go into the Response.
        return PartnerNetworkDataSource.getInstance().getPartnerSiteList(AUTHNR_TYPES, 0L, page, PAGE_SIZE)
                .map(r -> new Response(r.getHasMore(), r.getNextPage()));
    }

    public static class Response {
        private final boolean hasMore;
        private final int nextPage;

        Response(boolean hasMore, int nextPage) {
            this.hasMore = hasMore;
            this.nextPage = nextPage;
        }

        public boolean hasMore() {
            return hasMore;
        }

        public int getNextPage() {
            return nextPage;
        }
    }
}
