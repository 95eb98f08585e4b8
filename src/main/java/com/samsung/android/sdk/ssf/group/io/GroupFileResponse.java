package com.samsung.android.sdk.ssf.group.io;

/**
 * The answer to a group update: the group id.
 */
public class GroupFileResponse {
    public String id;
}
