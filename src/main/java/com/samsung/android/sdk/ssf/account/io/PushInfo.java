package com.samsung.android.sdk.ssf.account.io;

/**
 * One push registration of the device: the token and its type (GCM or SPP).
 */
public class PushInfo {
    private String pushid;
    private String type;

    public PushInfo(String pushid, String type) {
        this.pushid = pushid;
        this.type = type;
    }

    public String getPushid() {
        return pushid;
    }

    public String getType() {
        return type;
    }
}
