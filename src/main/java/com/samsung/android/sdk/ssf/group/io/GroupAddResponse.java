package com.samsung.android.sdk.ssf.group.io;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to adding members: the group, its member count and the ids that could not be added.
 */
public class GroupAddResponse {
    public String id;
    public int count;
    public ArrayList<GroupMembersId> non_members;
}
