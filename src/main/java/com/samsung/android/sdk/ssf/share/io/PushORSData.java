package com.samsung.android.sdk.ssf.share.io;

/**
 * A folder-share push: who sent it and for which group.
 */
public class PushORSData {
    private String duid;
    private String group_id;

    public String getDuid() {
        return duid;
    }

    public String getGroupId() {
        return group_id;
    }
}
