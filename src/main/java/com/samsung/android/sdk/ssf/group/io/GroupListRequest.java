package com.samsung.android.sdk.ssf.group.io;

import java.util.ArrayList;

/**
 * Body of adding or updating members: the members and a message to them.
 */
public class GroupListRequest {
    public String message;
    public ArrayList<MemberRequest> members;

    public void setMembersList(ArrayList<MemberRequest> members) {
        this.members = members;
    }
}
