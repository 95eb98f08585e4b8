package com.samsung.android.sdk.enhancedfeatures.group.apis.response;

import java.util.List;

/**
 * The given members that belong to the group.
 */
public class CheckGroupMembersResponse extends BaseResponse {
    private List<MemberResponse> members;

    public List<MemberResponse> getMembers() {
        return members;
    }

    public void setMembers(List<MemberResponse> members) {
        this.members = members;
    }
}
