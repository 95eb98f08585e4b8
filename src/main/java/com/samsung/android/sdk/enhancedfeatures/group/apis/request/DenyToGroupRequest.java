/*
 * Four-string request built through Builder, holding the group id, member id, requester id and a
 * message. build copies all four, and matching getters read them back. Any field left unset stays
 * null.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * Denies a member's request to join the group.
 */
public class DenyToGroupRequest extends BaseRequest {
    private String groupId;
    /**
     * The underscore names carry over to the setters and getters, so callers use setMember_id and
     * getRequester_id.
     */
    private String member_id;
    private String requester_id;
    private String message;

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String groupId;
        private String member_id;
        private String requester_id;
        private String message;

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setMember_id(String member_id) {
            this.member_id = member_id;
            return this;
        }

        public Builder setRequester_id(String requester_id) {
            this.requester_id = requester_id;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        public DenyToGroupRequest build() {
            return new DenyToGroupRequest(this);
        }
    }

    /**
     * Nothing is checked while building, so a request may go out with any of its ids or the
     * message still null.
     */
    private DenyToGroupRequest(Builder builder) {
        super(builder);
        this.groupId = builder.groupId;
        this.member_id = builder.member_id;
        this.requester_id = builder.requester_id;
        this.message = builder.message;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getRequester_id() {
        return requester_id;
    }

    public String getMessage() {
        return message;
    }
}
