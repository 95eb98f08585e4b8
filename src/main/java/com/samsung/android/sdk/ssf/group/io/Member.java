package com.samsung.android.sdk.ssf.group.io;

/**
 * A group member as the server lists it.
 */
public class Member {
    public String id;
    public String optional_id;
    public int permission;
    public int status;
}
