/*
 * Collects an account id and a group type through a chained Builder and fixes them in a request
 * that has getters only. Each build() makes a new request from what the builder holds at that
 * moment, so one builder can be reused.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * Reads the groups of every user id of the account (guid) of the type.
 */
public class GetGroupsByGuidRequest extends BaseRequest {
    private String guid;
    private String type;

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String guid;
        private String type;

        public Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        @Override
        public GetGroupsByGuidRequest build() {
            return new GetGroupsByGuidRequest(this);
        }
    }

    /**
     * Any setter never called leaves its field null.
     */
    private GetGroupsByGuidRequest(Builder builder) {
        super(builder);
        this.guid = builder.guid;
        this.type = builder.type;
    }

    public String getGuid() {
        return guid;
    }

    public String getType() {
        return type;
    }
}
