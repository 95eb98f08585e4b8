package com.samsung.android.samsungpass.helper.api;

import android.content.Context;

import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiRequest;
import com.samsung.android.samsungpass.remote.server.api.PartnerNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.GetPartnerAppList;
import com.samsung.android.samsungpass.remote.server.api.model.GetPartnerSiteList;
import com.samsung.android.samsungpass.remote.tnc.ConsentManager;

import io.reactivex.rxjava3.core.Observable;

/**
 * The server's settings after sign-in: whether terms wait to be accepted (the consent server's
 * required consents) and whether partner apps and sites are supported (the first page of each
 * partner list). Announcements are always asked for: the list request fetches only those newer
 * than the last fetch. The program's server keeps no other settings, push token or CI state for
 * this call, so those are absent.
 */
public class AnnouncementRequest extends ApiRequest<AnnouncementRequest.Response> {
    private static final String AUTHNR_TYPES = "Fingerprint,Iris,Faceprint";

    public AnnouncementRequest(Context context, ApiCallback<Response> callback) {
        super(callback);
    }

    @Override
    protected Observable<Response> call() {
        PartnerNetworkDataSource partners = PartnerNetworkDataSource.getInstance();
        return Observable.zip(
                ConsentManager.getInstance().checkRequiredConsent(false).toObservable(),
                partners.getPartnerAppList(AUTHNR_TYPES, 0L, 0, 1),
                partners.getPartnerSiteList(AUTHNR_TYPES, 0L, 0, 1),
                (required, apps, sites) -> new Response(!required.isEmpty(), hasApps(apps), hasSites(sites)));
    }

    private static boolean hasApps(GetPartnerAppList apps) {
        return apps.getPartnerAppInfos() != null && !apps.getPartnerAppInfos().isEmpty();
    }

    private static boolean hasSites(GetPartnerSiteList sites) {
        return sites.getPartnerSiteInfos() != null && !sites.getPartnerSiteInfos().isEmpty();
    }

    public static class Response {
        private final boolean tncRequired;
        private final boolean supportedApps;
        private final boolean supportedSites;

        Response(boolean tncRequired, boolean supportedApps, boolean supportedSites) {
            this.tncRequired = tncRequired;
            this.supportedApps = supportedApps;
            this.supportedSites = supportedSites;
        }

        public boolean isTncRequired() {
            return tncRequired;
        }

        public String getConfig() {
            return null;
        }

        public boolean hasNewAnnouncement() {
            return true;
        }

        /** New partner brand images exist when any partner is supported. */
        public boolean hasNewBiData() {
            return supportedApps || supportedSites;
        }

        public boolean hasSupportedApps() {
            return supportedApps;
        }

        public boolean hasSupportedSites() {
            return supportedSites;
        }

        public boolean hasSupportedSitesUsingPush() {
            return false;
        }

        public boolean isSupportedSitesCollected() {
            return false;
        }

        public String getPushToken() {
            return null;
        }
    }
}
