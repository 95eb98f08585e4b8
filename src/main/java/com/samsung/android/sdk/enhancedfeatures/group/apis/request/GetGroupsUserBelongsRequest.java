/*
 * Carries a user id and a group type from the Builder into a request that only exposes getters.
 * Each build() returns a fresh request, so later setter calls on the builder do not change
 * requests already built.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * Reads the groups of the type a user (id, this user when empty) belongs to.
 */
public class GetGroupsUserBelongsRequest extends BaseRequest {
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
        public GetGroupsUserBelongsRequest build() {
            return new GetGroupsUserBelongsRequest(this);
        }
    }

    /**
     * An id never set on the builder stays null here; nothing checks it.
     */
    private GetGroupsUserBelongsRequest(Builder builder) {
        super(builder);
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
