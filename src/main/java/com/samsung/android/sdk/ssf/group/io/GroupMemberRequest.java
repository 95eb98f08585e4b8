package com.samsung.android.sdk.ssf.group.io;

/**
 * Body of a number-to-device-id replacement.
 */
public class GroupMemberRequest {
    public String member_id;
    public String type;
}
