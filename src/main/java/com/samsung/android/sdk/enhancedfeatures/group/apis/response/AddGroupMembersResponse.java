package com.samsung.android.sdk.enhancedfeatures.group.apis.response;

import java.util.List;

/**
 * The group members were added to: its member count and the ids that could not be added.
 */
public class AddGroupMembersResponse extends BaseResponse {
    private String id;
    private int count;
    private List<String> nonMembers;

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

    public List<String> getNonMembers() {
        return nonMembers;
    }

    public void setNonMembers(List<String> nonMembers) {
        this.nonMembers = nonMembers;
    }
}
