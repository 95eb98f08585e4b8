/*
 * Built only through Builder, whose setters return the builder so calls can be chained. build
 * copies the group id and the member id, and anything left unset stays null.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * Removes a member from the group (id).
 */
public class DeleteGroupMemberRequest extends BaseRequest {
    private String id;
    private String memberId;

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String id;
        private String memberId;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setMemberId(String memberId) {
            this.memberId = memberId;
            return this;
        }

        @Override
        public DeleteGroupMemberRequest build() {
            return new DeleteGroupMemberRequest(this);
        }
    }

    private DeleteGroupMemberRequest(Builder builder) {
        // super(builder) runs first so BaseRequest takes its own fields from the same builder.
        super(builder);
        this.id = builder.id;
        this.memberId = builder.memberId;
    }

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }
}
