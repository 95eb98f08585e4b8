/*
 * Builds the full partner list in memory, without touching the database or the saved timestamps.
 * call() starts at page 0. page() chains each next page with concatMap and appends the later
 * pages' entries to the earlier page's list, so the final list keeps the server's order. The
 * stream emits once, after the last page, and a failure on any page fails the whole result.
 */
package com.samsung.android.samsungpass.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiRequest;
import com.samsung.android.samsungpass.remote.server.api.PartnerNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.GetPartnerAppList;
import com.samsung.android.samsungpass.remote.server.api.model.PartnerAppInfo;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observable;

/**
 * Fetches every page of the partner apps for the older partners screen. Each app becomes one record
 * of "<>"-separated fields: analytics key (the app's id), name, icon URL, package name, minimum
 * version, store URL, version name; the server's list names no versions, so those two are "0"
 * (any version).
 */
public class PartnerListRequest extends ApiRequest<PartnerListRequest.PartnerListResponse> {
    private static final String AUTHNR_TYPES = "Fingerprint,Iris,Faceprint";
    private static final int PAGE_SIZE = 100;

    public PartnerListRequest(Context context, ApiCallback<PartnerListResponse> callback) {
        super(callback);
    }

    @Override
    protected Observable<PartnerListResponse> call() {
        return page(0).map(PartnerListResponse::new);
    }

    private Observable<ArrayList<PartnerEntry>> page(int pageNum) {
        // Unlike PartnerAppsRequest, the since-time is always 0L here, so the stored timestamp is
        // never consulted.
        return PartnerNetworkDataSource.getInstance().getPartnerAppList(AUTHNR_TYPES, 0L, pageNum, PAGE_SIZE)
                .concatMap(response -> {
                    ArrayList<PartnerEntry> entries = toEntries(response);
                    if (!response.getHasMore()) {
                        return Observable.just(entries);
                    }
                    // The recursion goes one level deeper for each extra page. For example, with
                    // 250 apps at 100 a page and next pages of 1 and then 2, three calls run and
                    // the page-0 list ends with all 250 entries.
                    return page(response.getNextPage()).map(rest -> {
                        entries.addAll(rest);
                        return entries;
                    });
                });
    }

    private static ArrayList<PartnerEntry> toEntries(GetPartnerAppList response) {
        ArrayList<PartnerEntry> entries = new ArrayList<>();
        if (response.getPartnerAppInfos() != null) {
            for (PartnerAppInfo app : response.getPartnerAppInfos()) {
                // Seven fields joined with "<>". Absent values become empty strings, so the field
                // positions stay fixed: id 12 with no icon gives "12<>name<><>pkg<>0<>url<>0".
                entries.add(new PartnerEntry(TextUtils.join("<>", new Object[]{
                        app.getId(), nullToEmpty(app.getName()), nullToEmpty(app.getIconUrl()), nullToEmpty(app.getPackageName()), "0",
                        app.getDownloadInfo() == null ? "" : nullToEmpty(app.getDownloadInfo().getUrl()), "0"})));
            }
        }
        return entries;
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Holds the merged list of every page.
     */
    public static class PartnerListResponse {
        private final ArrayList<PartnerEntry> partners;

        PartnerListResponse(ArrayList<PartnerEntry> partners) {
            this.partners = partners;
        }

        public ArrayList<PartnerEntry> getPartners() {
            return partners;
        }
    }

    /**
     * One partner's joined record, kept as a single string.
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
