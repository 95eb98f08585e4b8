/*
 * Holds a member count and one GroupsGuidResponse per user id, beside the request id and user data
 * inherited from BaseResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.response;

import java.util.List;

/**
 * The groups of every user id of the account.
 */
public class GetGroupsByGuidResponse extends BaseResponse {
    /**
     * Set on its own; it is not computed from groups.
     */
    private int memberCount;
    private List<GroupsGuidResponse> groups;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public List<GroupsGuidResponse> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsGuidResponse> groups) {
        this.groups = groups;
    }
}
