package com.samsung.android.sdk.ssf.share.io;

import java.util.List;

/**
 * A created share: its contents token, address, expiry and how each recipient was told.
 */
public class ShareContentsResponse {
    private String contents_token;
    private String url;
    private long expired_time;
    private List<PushStatus> push_status;

    public String getContentToken() {
        return contents_token;
    }

    public String getUrl() {
        return url;
    }

    public long getExpiredTime() {
        return expired_time;
    }

    public List<PushStatus> getPushStatus() {
        return push_status;
    }

    /** How a recipient was told: by push, or by SMS when no push reaches them. */
    public static class PushStatus {
        public String to_msisdn;
        public boolean pushable;
        public boolean need_to_sms;
    }
}
