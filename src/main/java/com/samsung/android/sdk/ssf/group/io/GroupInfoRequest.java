/*
 * Group request payload; members starts as an empty list ready for additions, while the other
 * fields start null or 0.
 */
package com.samsung.android.sdk.ssf.group.io;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoRequest {
    public String group_name;
    public List<MemberRequest> members = new ArrayList<MemberRequest>();
    public String meta_data;
    public String owner_id;
    public String optional_id;
    public int sid;
    public String type;
    public String app_id; 
    public String message;
    public int option;
}
