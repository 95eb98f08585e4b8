/*
 * Holds one page of a group's members with the counters that describe it (total, count, display,
 * offset and pages remaining), each stored exactly as its setter receives it.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.response;

import java.util.List;

/**
 * A page of the group's members.
 */
public class GetGroupMembersResponse extends BaseResponse {
    private String id;
    /**
     * The counters are plain ints that read 0 until set; nothing here derives one from another, so
     * count need not match the size of members.
     */
    private int total;
    private int count;
    private int display;
    private int offset;
    private int pagesRemain;
    /**
     * Null until setMembers is called.
     */
    private List<MemberResponse> members;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPagesRemain() {
        return pagesRemain;
    }

    public void setPagesRemain(int pagesRemain) {
        this.pagesRemain = pagesRemain;
    }

    public List<MemberResponse> getMembers() {
        return members;
    }

    public void setMembers(List<MemberResponse> members) {
        this.members = members;
    }
}
