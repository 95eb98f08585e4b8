package com.samsung.android.sdk.ssf.group.io;

/**
 * A member id in a member check.
 */
public class MemberId {
    public String id;
}
