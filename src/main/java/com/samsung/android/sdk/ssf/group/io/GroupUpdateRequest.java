/*
 * Group update payload whose fields start null, or 0 for option.
 */
package com.samsung.android.sdk.ssf.group.io;

public class GroupUpdateRequest {
    public String group_name;
    public String meta_data;
    public String owner_id;
    public String app_id;
    public int option;
}
