/*
 * Holds a comment counter's total together with each member's own count, as the server returns
 * them, read through getters only.
 */
package com.samsung.android.sdk.ssf.social.io;

import com.samsung.android.sdk.ssf.SsfResult;
import java.util.List;

/**
 * A comment's meta counter with the members' counts.
 */
public class CommentMetaCounterResponse extends SsfResult {
    private String comment_id;
    private String meta_key;
    /**
     * Reads 0 when absent.
     */
    private int value;
    private boolean only_once;
    private Long created_time;
    private Long updated_time;
    /**
     * Null when the answer has no member list; the getter returns the held list itself, not a
     * copy.
     */
    private List<MemberDetails> member_list;

    public String getCommentId() {
        return comment_id;
    }

    public String getMetaKey() {
        return meta_key;
    }

    public int getValue() {
        return value;
    }

    public boolean isOnlyOnce() {
        return only_once;
    }

    public Long getCreatedTime() {
        return created_time;
    }

    public Long getUpdatedTime() {
        return updated_time;
    }

    public List<MemberDetails> getMemberList() {
        return member_list;
    }
}
