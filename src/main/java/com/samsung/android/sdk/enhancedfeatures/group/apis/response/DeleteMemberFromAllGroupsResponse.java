/*
 * Gives a count and the ids of the groups a member was taken out of, with the inherited request id
 * and user data.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.response;

import java.util.List;

/**
 * The groups a member was removed from.
 */
public class DeleteMemberFromAllGroupsResponse extends BaseResponse {
    /**
     * Set apart from deletedGroups; nothing here keeps the two in step.
     */
    private int groupsCount;
    private List<String> deletedGroups;

    public int getGroupsCount() {
        return groupsCount;
    }

    public void setGroupsCount(int groupsCount) {
        this.groupsCount = groupsCount;
    }

    public List<String> getDeletedGroups() {
        return deletedGroups;
    }

    public void setDeletedGroups(List<String> deletedGroups) {
        this.deletedGroups = deletedGroups;
    }
}
