/*
 * Group record like GroupInfo without message, adding an int status that defaults to 0.
 */
package com.samsung.android.sdk.ssf.group.io;

public class GroupUserInfoDetails {
    public String owner_id;
    public String group_name;
    public String id;
    public Long created_at;
    public int sid;
    public String type;
    public String app_id;
    public int members_count;
    public Object meta_data;
    public int option;
    public int status;
}
