package com.samsung.android.sdk.ssf.group.io;

/**
 * A member to add or update: id, optional id and permission.
 */
public class MemberRequest {
    public String id;
    public String optional_id;
    public int permission;
}
