package com.samsung.android.sdk.ssf.group.io;

import java.util.List;

/**
 * A page of a group's members.
 */
public class GroupMemberResponse {
    public String id;
    public int total;
    public int count;
    public int display;
    public int offset;
    public int pages_remain;
    public List<Member> members;
}
