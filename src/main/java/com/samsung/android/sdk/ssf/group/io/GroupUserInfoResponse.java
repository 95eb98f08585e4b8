package com.samsung.android.sdk.ssf.group.io;

import java.util.List;

/**
 * The groups a user belongs to (for one user id).
 */
public class GroupUserInfoResponse {
    public String id;
    public int groups_count;
    public List<GroupUserInfoDetails> groups;
}
