/*
 * Holds a count and a list of GroupUserResponse entries, which add the user's status to each
 * group, beside the inherited request fields.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.response;

import java.util.List;

/**
 * The groups a user belongs to.
 */
public class GetGroupsUserBelongsResponse extends BaseResponse {
    /**
     * Reads 0 until set, and is separate from the list.
     */
    private int count;
    private List<GroupUserResponse> groups;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GroupUserResponse> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupUserResponse> groups) {
        this.groups = groups;
    }
}
