/*
 * Turns one inbox call of the server into a list of entries and a has-more flag. InboxMsgFactory
 * parses each PushMsgInfo from its id, content type and content, and the parsed message supplies
 * the entry's id, name and times. Times arrive in milliseconds and are converted to whole seconds.
 * The finished response goes to the callback given to ApiRequest.
 */
package com.samsung.android.samsungpass.common.network;

import android.content.Context;

import com.samsung.android.samsungpass.common.inbox.InboxMsg;
import com.samsung.android.samsungpass.common.inbox.InboxMsgFactory;
import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiRequest;
import com.samsung.android.samsungpass.remote.server.api.InboxNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.PushMsgInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;

/**
 * Fetches the authentication requests waiting in the account's inbox on the pass server, oldest
 * first, one server page a call. Each message becomes an entry with its id, its title (the
 * requesting site's), the time it was sent (epoch seconds) and how long it stays valid.
 */
public class NotificationListRequest extends ApiRequest<NotificationListRequest.NotificationListResponse> {

    public NotificationListRequest(Context context, int page, ApiCallback<NotificationListResponse> callback) {
        super(callback);
    }

    @Override
    protected Observable<NotificationListResponse> call() {
        return InboxNetworkDataSource.getInstance().getInboxMessages().map(response -> {
            List<NotificationListResponse.NotificationEntry> entries = new ArrayList<>();
            // hasMore ends up as the flag of the last message in the list. An empty inbox gives no
            // entries and false.
            boolean hasMore = false;
            for (PushMsgInfo info : response.getPushMsgInfos()) {
                InboxMsg msg = InboxMsgFactory.getInboxMsg(info.getMsgId(), info.getContentType(), info.getContent());
                // createdTime is the sent time in whole seconds, with the remainder dropped.
                // validSeconds is the gap between expiry and sending: for example, sent at 1000000
                // ms and expiring at 1300000 ms gives 300. An expiry before the sent time gives a
                // negative count.
                entries.add(new NotificationListResponse.NotificationEntry(msg.getMsgId(), msg.getName(),
                        TimeUnit.MILLISECONDS.toSeconds(msg.getSentTime()),
                        (int) TimeUnit.MILLISECONDS.toSeconds(msg.getTimeToExpire() - msg.getSentTime())));
                hasMore = info.getHasMore();
            }
            return new NotificationListResponse(entries, hasMore);
        });
    }

    public static class NotificationListResponse {
        private final List<NotificationEntry> entries;
        private final boolean hasMore;

        NotificationListResponse(List<NotificationEntry> entries, boolean hasMore) {
            this.entries = entries;
            this.hasMore = hasMore;
        }

        public List<NotificationEntry> getEntries() {
            return entries;
        }

        public boolean hasMore() {
            return hasMore;
        }

        @Override
        public String toString() {
            // Only the entry count and the flag go into the text, not the entries' titles.
            return "NotificationListResponse: " + entries.size() + " entries, hasMore " + hasMore;
        }

        public static class NotificationEntry {
            private final long id;
            private final String title;
            private final long createdTime;
            /**
             * The entry's lifetime in seconds, counted from createdTime rather than from now.
             */
            private final int validSeconds;

            NotificationEntry(long id, String title, long createdTime, int validSeconds) {
                this.id = id;
                this.title = title;
                this.createdTime = createdTime;
                this.validSeconds = validSeconds;
            }

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public long getCreatedTime() {
                return createdTime;
            }

            public int getValidSeconds() {
                return validSeconds;
            }
        }
    }
}
