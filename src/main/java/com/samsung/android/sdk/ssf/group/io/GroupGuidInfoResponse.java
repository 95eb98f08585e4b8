package com.samsung.android.sdk.ssf.group.io;

import java.util.List;

/**
 * The groups of every user id of an account.
 */
public class GroupGuidInfoResponse {
    public int members_count;
    public List<GroupUserInfoResponse> all_groups;
}
