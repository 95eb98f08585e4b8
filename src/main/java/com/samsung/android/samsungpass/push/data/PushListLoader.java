package com.samsung.android.samsungpass.push.data;

import com.samsung.android.samsungpass.common.inbox.InboxMsg;
import com.samsung.android.samsungpass.remote.server.InboxDataLoader;

import java.util.List;

/**
 * Loads the authentication requests of the account's inbox for the older request list: the
 * program's InboxDataLoader fetches them from the server into the stored list, newest first.
 */
public class PushListLoader {

    public interface LoadListener {
        void onLoaded(Result result);

        void onLoadFailed();
    }

    public static class Result {
        private final List<InboxMsg> items;

        Result(List<InboxMsg> items) {
            this.items = items;
        }

        public List<InboxMsg> getItems() {
            return items;
        }
    }

    public void load(LoadListener listener) {
        new InboxDataLoader().loadInboxMessage(new InboxDataLoader.InboxDataListener() {
            @Override
            public void onLoadCompleted(InboxDataLoader.Resp resp) {
                List<InboxMsg> items = InboxDataLoader.getMsgListInLocalData();
                items.sort((o1, o2) -> Long.compare(o2.getSentTime(), o1.getSentTime()));
                listener.onLoaded(new Result(items));
            }

            @Override
            public void onLoadFailed() {
                listener.onLoadFailed();
            }
        });
    }
}
