/*
 * Syncs the partner sites table the same way PartnerAppsRequest syncs apps. call() asks for one
 * page of sites changed after this table's own saved timestamp, and store() deletes or writes each
 * site before the result is built. The result exposes hasMore and the next page number. The
 * timestamp advances only after the final page, so callers must chain the pages in order. It
 * borrows the authenticator filter, the page size and the null handling from PartnerAppsRequest.
 */
package com.samsung.android.samsungpass.common.network;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.samsungpass.common.db.partnersdb.PartnersDBManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.remote.server.api.PartnerNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.GetPartnerSiteList;
import com.samsung.android.samsungpass.remote.server.api.model.PartnerSiteInfo;

import io.reactivex.rxjava3.core.Observable;

/**
 * One page of the partner sites changed since the last fetch, stored in the partner sites table
 * (opCode 3 removes a site, any other stores it).
 */
public class PartnerSitesRequest extends NetworkRequest<PartnerSitesRequest.PartnerSitesResult> {
    private final int page;

    public PartnerSitesRequest(Context context, int page, ResponseListener2<PartnerSitesResult> listener) {
        super(context, listener);
        this.page = page;
    }

    @Override
    protected Observable<PartnerSitesResult> call() {
        return PartnerNetworkDataSource.getInstance()
                .getPartnerSiteList(PartnerAppsRequest.AUTHNR_TYPES,
                        SPassPref.getLong("key_5_long__last_sites_data_timestamp", 0L), page, PartnerAppsRequest.PAGE_SIZE)
                .map(response -> {
                    store(response);
                    return new PartnerSitesResult(response);
                });
    }

    private static void store(GetPartnerSiteList response) {
        if (response.getPartnerSiteInfos() != null) {
            for (PartnerSiteInfo site : response.getPartnerSiteInfos()) {
                // Entries with opCode 3 are removed by site id and skipped.
                if (site.getOpCode() == 3) {
                    PartnersDBManager.getInstance().deletePartnerData("partnersites", site.getSiteId());
                    continue;
                }
                ContentValues values = new ContentValues();
                // The site id is stored as the partner_id key, the same column that the delete
                // above matches.
                values.put("partner_id", site.getSiteId());
                values.put("site_title", PartnerAppsRequest.nullToEmpty(site.getSiteTitle()));
                values.put("site_url", PartnerAppsRequest.nullToEmpty(site.getSiteUrl()));
                values.put("land_page_url", PartnerAppsRequest.nullToEmpty(site.getLandPageUrl()));
                values.put("favicon_url", PartnerAppsRequest.nullToEmpty(site.getIconUrl()));
                values.put("bi_url", PartnerAppsRequest.nullToEmpty(site.getBiUrl()));
                // A list such as ["Iris", "Faceprint"] is stored as "Iris,Faceprint", and null is
                // stored as "".
                values.put("auth_type", site.getAuthnrTypes() == null ? "" : TextUtils.join(",", site.getAuthnrTypes()));
                // A missing time stores 0.
                values.put("reg_date", site.getTime() == null ? 0L : site.getTime());
                PartnersDBManager.getInstance().insertPartnerData("partnersites", values);
            }
        }
        // The timestamp is saved only on the last page. Saving it earlier would make the following
        // pages ask from the new time and miss changes.
        if (!response.getHasMore()) {
            SPassPref.set("key_5_long__last_sites_data_timestamp", response.getServerTimestamp());
        }
    }

    /**
     * Exposes only the paging fields of the raw page.
     */
    public static class PartnerSitesResult {
        private final GetPartnerSiteList response;

        PartnerSitesResult(GetPartnerSiteList response) {
            this.response = response;
        }

        public boolean hasMore() {
            return response.getHasMore();
        }

        public int getNextPage() {
            return response.getNextPage();
        }
    }
}
