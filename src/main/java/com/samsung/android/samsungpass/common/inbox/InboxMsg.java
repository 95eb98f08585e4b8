/*
 * Holds one inbox message as an id, a numeric content type and a raw JSON content string, and
 * writes it back out in the JSON shape that InboxMsgFactory parses. Most accessors return neutral
 * defaults: a null icon, an empty name, zero times and never expired. A subclass that parses the
 * content can then override only the values it knows.
 */
package com.samsung.android.samsungpass.common.inbox;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class InboxMsg {
    private static final String TAG = "InboxMsg";
    private final long mMsgId;
    private final int mContentType;
    private final String mContent;

    public static final String INBOX_DATA_KEY_MSG = "pushMsgInfos";
    public static final String INBOX_DATA_KEY_HAS_MORE = "hasMore";
    public static final String INBOX_DATA_KEY_MSG_ID = "msgId";
    public static final String INBOX_DATA_KEY_CONTENT_TYPE = "contentType";
    public static final String INBOX_DATA_KEY_CONTENT = "content";

    public InboxMsg(long msgId, int contentType, String content) {
        mMsgId = msgId;
        mContentType = contentType;
        mContent = content;
    }

    /**
     * Equality ignores content: two messages match when msgId and contentType agree, even if their
     * JSON differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof InboxMsg) {
            InboxMsg other = (InboxMsg) obj;
            return mMsgId == other.mMsgId
                    && mContentType == other.mContentType;
        }
        return false;
    }

    public String getContent() {
        return mContent;
    }

    public int getContentType() {
        return mContentType;
    }

    public CharSequence getIconUrl() {
        return null;
    }

    public long getMsgId() {
        return mMsgId;
    }

    public String getName() {
        return "";
    }

    public long getSentTime() {
        return 0;
    }

    public long getTimeToExpire() {
        return 0;
    }

    public boolean hasExpired() {
        return false;
    }

    /**
     * A constant hash stays consistent with any equals override, including the subclass one that
     * can match messages with different ids; hashed collections then fall back to equals for every
     * entry.
     */
    @Override
    public int hashCode() {
        return 42;
    }

    public boolean isLocalDataExpired() {
        return false;
    }
    
    public void setStatus(int status) {
        // no-op
    }

    @Override
    public String toString() {
        // Calls getContent() rather than reading mContent, so a subclass override, which adds its
        // status, reaches the output. The result has msgId, contentType and content keys and can
        // be fed back into InboxMsgFactory.getInboxMsg(String).
        JSONObject message = new JSONObject();
        try {
            message.put(INBOX_DATA_KEY_MSG_ID, mMsgId);
            message.put(INBOX_DATA_KEY_CONTENT_TYPE, mContentType);
            message.put(INBOX_DATA_KEY_CONTENT, getContent());
        } catch (JSONException e) {
            AppLog.e(TAG, "content is NOT well-formed", e);
            // An empty string, rather than partial JSON, tells callers that building the JSON
            // failed.
            return "";
        }
        return message.toString();
    }
}
