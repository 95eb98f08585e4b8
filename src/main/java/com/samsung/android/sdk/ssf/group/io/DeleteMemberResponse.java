package com.samsung.android.sdk.ssf.group.io;

import java.util.List;

/**
 * The groups a member was removed from.
 */
public class DeleteMemberResponse {
    public int groups_count;
    public List<MemberId> deleted_groups;
}
