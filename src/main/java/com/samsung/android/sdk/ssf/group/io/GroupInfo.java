/*
 * Group record; created_at is a boxed Long that may be null, while the int fields default to 0.
 */
package com.samsung.android.sdk.ssf.group.io;

public class GroupInfo {
    public String owner_id;
    public String group_name;
    public String id;
    public Long created_at;
    public int sid;
    public String type;
    public String app_id;
    public int members_count;
    public Object meta_data;
    public String message;
    public int option;
}
