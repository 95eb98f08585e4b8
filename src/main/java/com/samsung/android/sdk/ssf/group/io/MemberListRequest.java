package com.samsung.android.sdk.ssf.group.io;

import java.util.List;

/**
 * Body of a member check: the ids to look up.
 */
public class MemberListRequest {
    public List<MemberId> members;

    public MemberListRequest(List<MemberId> members) {
        this.members = members;
    }
}
