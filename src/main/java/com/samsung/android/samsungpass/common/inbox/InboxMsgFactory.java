/*
 * Rebuilds inbox messages from JSON strings, choosing the subclass by content type, and looks them
 * up by id among the strings stored under the "inbox" preference. Stored entries are parsed again
 * on every lookup, so each call returns new objects.
 */
package com.samsung.android.samsungpass.common.inbox;

import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InboxMsgFactory {
    private static final String TAG = "InboxMsgFactory";

    /**
     * Expects the JSON written by InboxMsg.toString. A missing key or a value of the wrong type
     * makes the JSONObject getter throw, and the method then returns null instead of a message.
     */
    public static InboxMsg getInboxMsg(String resp) {
        try {
            JSONObject jsonObject = new JSONObject(resp);
            return getInboxMsg(jsonObject.getLong(InboxMsg.INBOX_DATA_KEY_MSG_ID),
                    jsonObject.getInt(InboxMsg.INBOX_DATA_KEY_CONTENT_TYPE),
                    jsonObject.getString(InboxMsg.INBOX_DATA_KEY_CONTENT));
        } catch (JSONException e) {
            AppLog.e(TAG, "response is NOT well-formed", e);
            return null;
        }
    }

    public static InboxMsg getInboxMsg(long msgId, int contentType, String content) {
        // Content types 30 and 40 share the partner-auth subclass and 50 gets the remote-auth
        // subclass. Any other value, such as 10, falls through to a plain InboxMsg.
        switch (contentType) {
            case 30:
            case 40:
                return new PcPartnerAuthInboxMsg(msgId, contentType, content);

            case 50:
                return new RemoteAuthInboxMsg(msgId, contentType, content);
                
            default:
        }
        return new InboxMsg(msgId, contentType, content);
    }

    private InboxMsgFactory() {
        // no-op
    }

    /**
     * A linear scan that returns the first stored entry whose id matches. Null entries and entries
     * that fail to parse are skipped, and null is returned when nothing matches.
     */
    public static InboxMsg getMsgInLocalData(long msgId) {
        for (String localInboxMsg : getPrefData()) {
            if (localInboxMsg == null) {
                continue;
            }
            InboxMsg inboxMsg = getInboxMsg(localInboxMsg);
            if ((inboxMsg != null) && (inboxMsg.getMsgId() == msgId)) {
                return inboxMsg;
            }
        }

        return null;
    }
    
    public static List<String> getPrefData() {
        List<String> strList = SPassPref.getStringList("inbox");
        // Never returns null, so callers can iterate without a check.
        return strList == null ? new ArrayList<>() : strList;
    }


}
