/*
 * Holds a count and the GroupResponse entries for the groups this user made, each set as given.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.response;

import java.util.List;

/**
 * The groups this user made.
 */
public class GetGroupsMadeByUserResponse extends BaseResponse {
    /**
     * Not derived from the list; reads 0 until set.
     */
    private int count;
    private List<GroupResponse> groups;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GroupResponse> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupResponse> groups) {
        this.groups = groups;
    }
}
