// Stand-in for Firebase's push message (not served here): its data and priority.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private final Map<String, String> mData;
    private final int mPriority;

    public RemoteMessage(Map<String, String> data, int priority) {
        mData = data;
        mPriority = priority;
    }

    public String getFrom() {
        // Sender comes from the data map here; Firebase keeps it outside getData.
        return mData == null ? null : mData.get("from");
    }

    public Map<String, String> getData() {
        return mData;
    }

    public int getPriority() {
        return mPriority;
    }
}
