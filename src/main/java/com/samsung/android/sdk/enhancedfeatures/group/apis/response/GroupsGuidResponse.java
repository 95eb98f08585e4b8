/*
 * Holds the GroupUserResponse entries of one user id of the account, with a count set apart from
 * the list; GetGroupsByGuidResponse holds one of these per id.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.response;

import java.util.List;

/**
 * The groups one user id of the account belongs to.
 */
public class GroupsGuidResponse {
    private String id;
    /**
     * Not kept equal to the list's size.
     */
    private int count;
    private List<GroupUserResponse> groups;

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

    public List<GroupUserResponse> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupUserResponse> groups) {
        this.groups = groups;
    }
}
