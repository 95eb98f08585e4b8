package com.samsung.android.samsungpass.common.push.inbox;

import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.inbox.InboxMsg;
import com.samsung.android.samsungpass.common.inbox.InboxMsgFactory;

/**
 * The login requests in the device's inbox (InboxMsgFactory's "inbox" preference) as the main
 * screen's badge sees them.
 */
public final class InboxManager {
    private InboxManager() {
    }

    /** A stored request that has not expired arrived after the request list was last opened. */
    public static boolean hasUnread() {
        long lastSeen = SPassPref.getLong("key_1_long__time_stamp_for_auth_request_badge", 0L);
        for (String stored : InboxMsgFactory.getPrefData()) {
            InboxMsg msg = stored == null ? null : InboxMsgFactory.getInboxMsg(stored);
            if (msg != null && !msg.hasExpired() && msg.getSentTime() > lastSeen) {
                return true;
            }
        }
        return false;
    }
}
