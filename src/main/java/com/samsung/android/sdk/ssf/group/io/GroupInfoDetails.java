/*
 * Group record like GroupInfo without message, adding non_members, a GroupMembersId list that
 * stays null unless assigned.
 */
package com.samsung.android.sdk.ssf.group.io;

import java.util.ArrayList;

public class GroupInfoDetails {
    public String owner_id;
    public String id;
    public Long created_at;
    public String group_name; 
    public int sid;
    public String type;
    public String app_id;
    public int members_count;
    public Object meta_data;
    public int option;
    public ArrayList<GroupMembersId> non_members;
}
