package com.samsung.android.sdk.ssf.group.io;

/**
 * Body of a denial of a join request.
 */
public class DenyJoinGroupRequest {
    public String member_id;
    public String requester_id;
    public String message;
}
