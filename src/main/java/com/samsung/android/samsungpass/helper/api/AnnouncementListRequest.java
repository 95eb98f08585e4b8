/*
 * Asks the announcement data source for up to count announcements and wraps the reply in a
 * Response; the callback is handed to the ApiRequest base.
 */
package com.samsung.android.samsungpass.helper.api;

import android.content.Context;

import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiRequest;
import com.samsung.android.samsungpass.remote.server.api.AnnouncementNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.GetAnnouncementsResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * Fetches up to count announcements newer than the last fetch from the pass server.
 */
public class AnnouncementListRequest extends ApiRequest<AnnouncementListRequest.Response> {
    private final int count;

    public AnnouncementListRequest(Context context, int count, ApiCallback<Response> callback) {
        super(callback);
        this.count = count;
    }

    @Override
    protected Observable<Response> call() {
        // A new data source is made for each call; map wraps each reply, while an error from the
        // source passes through to the subscriber unchanged.
        return new AnnouncementNetworkDataSource().getAnnouncements(count).map(Response::new);
    }

    public static class Response {
        private final GetAnnouncementsResponse announcements;

        Response(GetAnnouncementsResponse announcements) {
            this.announcements = announcements;
        }

        public GetAnnouncementsResponse getAnnouncements() {
            return announcements;
        }

        /**
         * The wrapped reply is never null when built by call(), since RxJava items cannot be null.
         */
        public boolean hasMore() {
            return announcements.getHasMore();
        }
    }
}
