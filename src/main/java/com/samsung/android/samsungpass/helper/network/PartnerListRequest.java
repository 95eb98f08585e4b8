/*
 * Uses the same paging as PartnerAppListRequest, for partner sites: pages from 0 onward, following
 * nextPage while hasMore is true, joined into one PartnerListResponse in page order. It reuses
 * that class's authenticator types, page size and nullToEmpty, so both lists are fetched with the
 * same filter and page size.
 */
package com.samsung.android.samsungpass.helper.network;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.samsungpass.remote.server.api.PartnerNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.GetPartnerSiteList;
import com.samsung.android.samsungpass.remote.server.api.model.PartnerSiteInfo;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observable;

/**
 * Fetches every page of the partner sites that sign in with the device's biometrics. Each site
 * becomes one record of "<>"-separated fields: id, title, icon URL, BI URL, site (web) URL,
 * landing page (mobile) URL, authenticator types (comma-separated), registration time.
 */
public class PartnerListRequest extends ApiRequest<PartnerListRequest.PartnerListResponse> {

    public PartnerListRequest(Context context, ApiCallback<PartnerListResponse> callback) {
        super(callback);
    }

    @Override
    protected Observable<PartnerListResponse> call() {
        return page(0).map(PartnerListResponse::new);
    }

    /**
     * Each call fetches one page and, if more follow, recurses on the server's nextPage before
     * adding the rest to this page's entries; three pages 0, 1 and 2 nest as page 0 + (page 1 +
     * page 2). The recursion ends only when a page reports hasMore false, so its depth equals the
     * number of pages. An error on any page fails the whole request.
     */
    private Observable<ArrayList<PartnerEntry>> page(int pageNum) {
        return PartnerNetworkDataSource.getInstance()
                .getPartnerSiteList(PartnerAppListRequest.AUTHNR_TYPES, 0L, pageNum, PartnerAppListRequest.PAGE_SIZE)
                .concatMap(response -> {
                    // entries is a fresh list for each page, so appending the later pages to it
                    // changes no other page's list.
                    ArrayList<PartnerEntry> entries = toEntries(response);
                    if (!response.getHasMore()) {
                        return Observable.just(entries);
                    }
                    return page(response.getNextPage()).map(rest -> {
                        entries.addAll(rest);
                        return entries;
                    });
                });
    }

    private static ArrayList<PartnerEntry> toEntries(GetPartnerSiteList response) {
        ArrayList<PartnerEntry> entries = new ArrayList<>();
        if (response.getPartnerSiteInfos() != null) {
            for (PartnerSiteInfo site : response.getPartnerSiteInfos()) {
                // Each site becomes eight "<>"-joined fields in the order the class comment gives.
                // Null text fields become empty, a null time becomes 0, and the authenticator
                // types become a comma list such as "Fingerprint,Faceprint". The site id is joined
                // as it is.
                entries.add(new PartnerEntry(TextUtils.join("<>", new Object[]{
                        site.getSiteId(), PartnerAppListRequest.nullToEmpty(site.getSiteTitle()),
                        PartnerAppListRequest.nullToEmpty(site.getIconUrl()), PartnerAppListRequest.nullToEmpty(site.getBiUrl()),
                        PartnerAppListRequest.nullToEmpty(site.getSiteUrl()), PartnerAppListRequest.nullToEmpty(site.getLandPageUrl()),
                        site.getAuthnrTypes() == null ? "" : TextUtils.join(",", site.getAuthnrTypes()),
                        site.getTime() == null ? 0L : site.getTime()})));
            }
        }
        return entries;
    }

    public static class PartnerListResponse {
        private final ArrayList<PartnerEntry> partnerList;

        PartnerListResponse(ArrayList<PartnerEntry> partnerList) {
            this.partnerList = partnerList;
        }

        public ArrayList<PartnerEntry> getPartnerList() {
            return partnerList;
        }
    }

    /**
     * The record stays a single string; its fields come back only by splitting data on "<>".
     */
    public static class PartnerEntry {
        private final String data;

        PartnerEntry(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }
}
