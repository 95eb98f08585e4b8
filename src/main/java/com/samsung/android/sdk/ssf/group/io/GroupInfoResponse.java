package com.samsung.android.sdk.ssf.group.io;

import java.util.List;

/**
 * The groups a user made.
 */
public class GroupInfoResponse {
    public int groups_count;
    public List<GroupInfoDetails> groups;
}
