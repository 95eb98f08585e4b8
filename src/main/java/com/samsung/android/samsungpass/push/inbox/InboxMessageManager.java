package com.samsung.android.samsungpass.push.inbox;

import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.inbox.InboxMsg;
import com.samsung.android.samsungpass.common.inbox.InboxMsgFactory;
import com.samsung.android.samsungpass.common.inbox.PcPartnerAuthInboxMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The partner login requests kept on the device (the program's local inbox, InboxMsgFactory's
 * "inbox" preference).
 */
public final class InboxMessageManager {
    private InboxMessageManager() {
    }

    /** The stored login request with that id, or null. */
    public static InboxMessage getMessage(long msgId) {
        InboxMsg msg = InboxMsgFactory.getMsgInLocalData(msgId);
        return msg instanceof PcPartnerAuthInboxMsg ? new InboxMessage((PcPartnerAuthInboxMsg) msg) : null;
    }

    /** Drops the stored message with that id once its request has been answered. */
    public static void deleteMessage(long msgId) {
        List<String> kept = new ArrayList<>();
        for (String stored : InboxMsgFactory.getPrefData()) {
            InboxMsg msg = stored == null ? null : InboxMsgFactory.getInboxMsg(stored);
            if (msg == null || msg.getMsgId() != msgId) {
                kept.add(stored);
            }
        }
        SPassPref.set("inbox", kept);
    }
}
