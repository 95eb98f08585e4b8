/*
 * Fetches the app's state for this user through the shared request flow and wraps the server's
 * single answer in AppInfoResult. Each getter of AppInfoResult reads one field of that answer.
 */
package com.samsung.android.samsungpass.common.network;

import android.content.Context;

import com.samsung.android.samsungpass.remote.server.api.AppNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.GetAppInfoResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The server's state of the app for this user: terms to accept again, new announcements, new or
 * supported partner apps and sites. The program's server sends no push token in it.
 */
public class AppInfoRequest extends NetworkRequest<AppInfoRequest.AppInfoResult> {

    public AppInfoRequest(Context context, ResponseListener2<AppInfoResult> listener) {
        super(context, listener);
    }

    @Override
    protected Observable<AppInfoResult> call() {
        // Runs on the io thread once send subscribes; each response becomes exactly one result.
        return AppNetworkDataSource.getInstance().getAppInfo().map(AppInfoResult::new);
    }

    public static class AppInfoResult {
        private final GetAppInfoResponse response;

        AppInfoResult(GetAppInfoResponse response) {
            this.response = response;
        }

        public boolean isTermsReconfirmRequired() {
            return response.getNeedTncConfirm();
        }

        public boolean isAnnouncementExist() {
            return response.getNewAnnouncement();
        }

        public boolean isNewSitesExist() {
            // Compared with Boolean.TRUE, so a null field reads as false. isNewAppsExist below
            // works the same way, while the other getters return the response's values directly.
            return Boolean.TRUE.equals(response.getNewSupportedSites());
        }

        public boolean isNewAppsExist() {
            return Boolean.TRUE.equals(response.getNewSupportedApps());
        }

        public boolean hasSupportedApps() {
            return response.getEnabledSupportedApps();
        }

        public boolean hasSupportedSites() {
            return response.getEnabledSupportedSites();
        }

        public boolean hasSupportedSitesUsingPush() {
            return response.getEnabledSupportedSitesUsingPush();
        }

        public String getPushToken() {
            return null;
        }
    }
}
