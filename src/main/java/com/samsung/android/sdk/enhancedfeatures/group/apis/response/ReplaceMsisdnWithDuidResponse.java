package com.samsung.android.sdk.enhancedfeatures.group.apis.response;

/**
 * The device id that replaced the number, and in how many groups.
 */
public class ReplaceMsisdnWithDuidResponse extends BaseResponse {
    private String duid;
    private int groupsCount;

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public int getGroupsCount() {
        return groupsCount;
    }

    public void setGroupsCount(int groupsCount) {
        this.groupsCount = groupsCount;
    }
}
