/*
 * Fits one announcements call into the shared request flow. NetworkRequest runs call on an io
 * thread and delivers the AnnouncementResult on the main thread. The result keeps the server's
 * whole answer and says whether the server has more announcements to send.
 */
package com.samsung.android.samsungpass.common.network;

import android.content.Context;

import com.samsung.android.samsungpass.remote.server.api.AnnouncementNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.GetAnnouncementsResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The announcements newer than the last fetch, at most count of them a call.
 */
public class AnnouncementRequest extends NetworkRequest<AnnouncementRequest.AnnouncementResult> {
    private final int count;

    public AnnouncementRequest(Context context, int count, ResponseListener2<AnnouncementResult> listener) {
        super(context, listener);
        this.count = count;
    }

    @Override
    protected Observable<AnnouncementResult> call() {
        // call runs only when send subscribes, because send wraps it in Observable.defer. The data
        // source is therefore created on the io thread for each request.
        return new AnnouncementNetworkDataSource().getAnnouncements(count).map(AnnouncementResult::new);
    }

    public static class AnnouncementResult {
        private final GetAnnouncementsResponse response;

        AnnouncementResult(GetAnnouncementsResponse response) {
            this.response = response;
        }

        public GetAnnouncementsResponse getAnnouncements() {
            return response;
        }

        public boolean hasMore() {
            return response.getHasMore();
        }
    }
}
