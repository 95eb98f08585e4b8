package com.samsung.android.sdk.ssf.group.io;

/**
 * Body of a request to join a group.
 */
public class JoinGroupRequest {
    public String type;
    public String member_id;
    public String optional_id;
    public String requester_id;
    public String message;
}
