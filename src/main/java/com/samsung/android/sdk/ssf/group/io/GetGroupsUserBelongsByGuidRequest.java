package com.samsung.android.sdk.ssf.group.io;

/**
 * Body of a lookup of the groups of every user id of an account (encrypted account id).
 */
public class GetGroupsUserBelongsByGuidRequest {
    private String guid;
    private String type;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
