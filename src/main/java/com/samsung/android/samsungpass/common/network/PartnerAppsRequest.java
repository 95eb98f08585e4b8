/*
 * Syncs the partner apps table one step at a time. call() asks for one page of apps changed after
 * the saved timestamp, and store() writes that page to the database inside the map step. The
 * result tells the caller whether another page exists and which page to ask for next. The saved
 * timestamp moves only after the last page, so every page of one sync is asked against the same
 * starting time. Callers must send the page requests one after another, following getNextPage().
 */
package com.samsung.android.samsungpass.common.network;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.samsungpass.common.db.partnersdb.PartnersDBManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.remote.server.api.PartnerNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.GetPartnerAppList;
import com.samsung.android.samsungpass.remote.server.api.model.PartnerAppInfo;

import io.reactivex.rxjava3.core.Observable;

/**
 * One page of the partner apps changed since the last fetch, stored in the partner apps table
 * (opCode 3 removes an app, any other stores it).
 */
public class PartnerAppsRequest extends NetworkRequest<PartnerAppsRequest.PartnerAppsResult> {
    /**
     * A comma-separated authenticator filter. PartnerSitesRequest reuses it and PAGE_SIZE, so a
     * change here affects both syncs.
     */
    static final String AUTHNR_TYPES = "Fingerprint,Iris,Faceprint";
    static final int PAGE_SIZE = 100;
    private final int page;

    public PartnerAppsRequest(Context context, int page, ResponseListener2<PartnerAppsResult> listener) {
        super(context, listener);
        this.page = page;
    }

    @Override
    protected Observable<PartnerAppsResult> call() {
        return PartnerNetworkDataSource.getInstance()
                .getPartnerAppList(AUTHNR_TYPES, SPassPref.getLong("key_7_long__last_apps_data_timestamp", 0L), page, PAGE_SIZE)
                .map(response -> {
                    // The rows are written before the result is built, so a listener that reads
                    // the table sees this page.
                    store(response);
                    return new PartnerAppsResult(response);
                });
    }

    private static void store(GetPartnerAppList response) {
        if (response.getPartnerAppInfos() != null) {
            for (PartnerAppInfo app : response.getPartnerAppInfos()) {
                // Entries with opCode 3 are deleted by id and never inserted.
                if (app.getOpCode() == 3) {
                    PartnersDBManager.getInstance().deletePartnerData("partnerapps", app.getId());
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("partner_id", app.getId());
                values.put("app_name", nullToEmpty(app.getName()));
                values.put("app_icon_url", nullToEmpty(app.getIconUrl()));
                values.put("package_name", nullToEmpty(app.getPackageName()));
                // A missing download info and a missing market type both store 0.
                values.put("market_type", app.getDownloadInfo() == null || app.getDownloadInfo().getMarketType() == null
                        ? 0 : app.getDownloadInfo().getMarketType());
                values.put("download_url", app.getDownloadInfo() == null ? "" : nullToEmpty(app.getDownloadInfo().getUrl()));
                // A list such as ["Fingerprint", "Iris"] is stored as "Fingerprint,Iris".
                values.put("auth_type", app.getAuthnrTypes() == null ? "" : TextUtils.join(",", app.getAuthnrTypes()));
                values.put("reg_date", app.getTime() == null ? 0L : app.getTime());
                PartnersDBManager.getInstance().insertPartnerData("partnerapps", values);
            }
        }
        // The timestamp is saved only when hasMore is false. Saving it mid-sync would make the
        // next page ask for changes after the new time and skip the remaining pages.
        if (!response.getHasMore()) {
            SPassPref.set("key_7_long__last_apps_data_timestamp", response.getServerTimestamp());
        }
    }

    /**
     * Package-visible so that PartnerSitesRequest stores nulls the same way.
     */
    static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Exposes only the paging fields of the raw page.
     */
    public static class PartnerAppsResult {
        private final GetPartnerAppList response;

        PartnerAppsResult(GetPartnerAppList response) {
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
