/*
 * Carries a member id and a group type, and can only be built through Builder because the
 * constructor is private. build copies both fields, and unset ones stay null.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * Removes a member (id) from every group of the type.
 */
public class DeleteMemberFromAllGroupsRequest extends BaseRequest {
    private String id;
    private String type;

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String id;
        private String type;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        @Override
        public DeleteMemberFromAllGroupsRequest build() {
            return new DeleteMemberFromAllGroupsRequest(this);
        }
    }

    private DeleteMemberFromAllGroupsRequest(Builder builder) {
        super(builder);
        // Here id names the member being removed, not a group.
        this.id = builder.id;
        this.type = builder.type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
