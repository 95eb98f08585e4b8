/*
 * Fetches partner apps page by page, starting at page 0, until the server reports no more, and
 * delivers one Result with every record in page order. toEntries flattens each page into Entry
 * strings, and page recurses on nextPage, appending later pages' entries to the current page's
 * list. AUTHNR_TYPES, PAGE_SIZE and nullToEmpty are shared with PartnerListRequest.
 */
package com.samsung.android.samsungpass.helper.network;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.samsungpass.remote.server.api.PartnerNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.GetPartnerAppList;
import com.samsung.android.samsungpass.remote.server.api.model.PartnerAppInfo;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observable;

/**
 * Fetches every page of the partner apps that sign in with the device's biometrics. Each app
 * becomes one record of "<>"-separated fields: id, name, icon URL, package name, download URL,
 * authenticator types (comma-separated), registration time.
 */
public class PartnerAppListRequest extends ApiRequest<PartnerAppListRequest.Result> {
    static final String AUTHNR_TYPES = "Fingerprint,Iris,Faceprint";
    static final int PAGE_SIZE = 100;

    public PartnerAppListRequest(Context context, ApiCallback<Result> callback) {
        super(callback);
    }

    @Override
    protected Observable<Result> call() {
        return page(0).map(pages -> new Result(pages));
    }

    /**
     * concatMap keeps the pages in sequence: the next page is requested only after the current one
     * is answered, and its entries follow the current ones. For example, page 0 with hasMore true
     * and nextPage 1, then page 1 with hasMore false, gives page 0's entries followed by page 1's.
     * An error on any page ends the whole chain, so no partial list is delivered.
     */
    private Observable<ArrayList<Entry>> page(int pageNum) {
        return PartnerNetworkDataSource.getInstance().getPartnerAppList(AUTHNR_TYPES, 0L, pageNum, PAGE_SIZE)
                .concatMap(response -> {
                    ArrayList<Entry> entries = toEntries(response);
                    if (!response.getHasMore()) {
                        return Observable.just(entries);
                    }
                    return page(response.getNextPage()).map(rest -> {
                        entries.addAll(rest);
                        return entries;
                    });
                });
    }

    private static ArrayList<Entry> toEntries(GetPartnerAppList response) {
        ArrayList<Entry> entries = new ArrayList<>();
        if (response.getPartnerAppInfos() != null) {
            for (PartnerAppInfo app : response.getPartnerAppInfos()) {
                // Missing text fields become empty so every record keeps seven fields; a null time
                // becomes 0 and a null authenticator list an empty field. Types such as
                // [Fingerprint, Iris] join to "Fingerprint,Iris". The id is joined as it is, so a
                // null id appears as the text "null".
                entries.add(new Entry(TextUtils.join("<>", new Object[]{
                        app.getId(), nullToEmpty(app.getName()), nullToEmpty(app.getIconUrl()), nullToEmpty(app.getPackageName()),
                        app.getDownloadInfo() == null ? "" : nullToEmpty(app.getDownloadInfo().getUrl()),
                        app.getAuthnrTypes() == null ? "" : TextUtils.join(",", app.getAuthnrTypes()),
                        app.getTime() == null ? 0L : app.getTime()})));
            }
        }
        return entries;
    }

    /**
     * Package-visible so that PartnerListRequest can reuse it for its own records.
     */
    static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static class Result {
        private final ArrayList<Entry> list;

        Result(ArrayList<Entry> list) {
            this.list = list;
        }

        public ArrayList<Entry> getList() {
            return list;
        }
    }

    public static class Entry {
        private final String data;

        Entry(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }
}
