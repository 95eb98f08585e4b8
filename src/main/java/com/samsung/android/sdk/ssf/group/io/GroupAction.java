package com.samsung.android.sdk.ssf.group.io;

/**
 * A member's answer to a group request (accept or deny).
 */
public class GroupAction {
    public String action;
}
