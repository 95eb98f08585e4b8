/*
 * Mutable holder pairing a member id with an integer value and an update time, all set through
 * plain setters.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response;

public class MemberInfo {
    protected String member_id;
    protected int value;
    /**
     * Boxed Long, so getUpdatedAt returns null until setUpdatedAt is called.
     */
    protected Long updated_at;

    public String getMemberId() {
        return this.member_id;
    }

    public void setMemberId(String memberId) {
        this.member_id = memberId;
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Long getUpdatedAt() {
        return this.updated_at;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updated_at = updatedAt;
    }
}
