package com.samsung.android.sdk.ssf.group.io;

/**
 * The answer to replacing a number with a device id: the id and how many groups changed.
 */
public class MemberResponse {
    public String duid;
    public int groups_count;
}
