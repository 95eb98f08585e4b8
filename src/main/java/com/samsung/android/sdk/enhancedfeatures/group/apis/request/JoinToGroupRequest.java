/*
 * Gathers the five values of a join request (type, member, optional id, requester and message) in
 * a Builder whose setters chain, then copies them one by one into a request with getters only. The
 * underscores in the field names carry into the accessor names, such as setMember_id and
 * getMember_id.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * Asks a group owner (requester) to let a member join.
 */
public class JoinToGroupRequest extends BaseRequest {
    private String type;
    private String member_id;
    private String optional_id;
    private String requester_id;
    private String message;

    /**
     * Mirrors the request's fields one to one; a field added to the request must also be added
     * here and copied in the constructor, or it will always be null.
     */
    public static class Builder extends BaseRequest.Builder<Builder> {
        private String type;
        private String member_id;
        private String optional_id;
        private String requester_id;
        private String message;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setMember_id(String member_id) {
            this.member_id = member_id;
            return this;
        }

        public Builder setOptional_id(String optional_id) {
            this.optional_id = optional_id;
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
        public JoinToGroupRequest build() {
            return new JoinToGroupRequest(this);
        }
    }

    /**
     * Values not set on the builder, such as an omitted message, arrive as null.
     */
    private JoinToGroupRequest(Builder builder) {
        super(builder);
        this.type = builder.type;
        this.member_id = builder.member_id;
        this.optional_id = builder.optional_id;
        this.requester_id = builder.requester_id;
        this.message = builder.message;
    }

    public String getType() {
        return type;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getOptional_id() {
        return optional_id;
    }

    public String getRequester_id() {
        return requester_id;
    }

    public String getMessage() {
        return message;
    }
}
