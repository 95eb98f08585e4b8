package com.samsung.android.sdk.enhancedfeatures.group.apis.response;

/**
 * The group a member was removed from, and its member count.
 */
public class DeleteGroupMemberResponse extends BaseResponse {
    private String id;
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
