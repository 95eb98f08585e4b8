package com.samsung.android.sdk.ssf.group.io;

/**
 * A member id the group server lists (e.g. a number that is no member yet).
 */
public class GroupMembersId {
    public String id;
}
