package com.samsung.android.sdk.ssf.social.io;

/**
 * A member's count on a meta counter and when it changed.
 */
public class MemberDetails {
    private String member_id;
    private int value;
    private Long updated_time;

    public String getMemberId() {
        return member_id;
    }

    public int getValue() {
        return value;
    }

    public Long getUpdatedTime() {
        return updated_time;
    }
}
