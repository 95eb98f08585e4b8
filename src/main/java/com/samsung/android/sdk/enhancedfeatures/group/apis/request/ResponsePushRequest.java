/*
 * Pairs a group id with an action string, set through the chained Builder and copied into a
 * request that has only getters. The action is passed on as given; nothing here checks its value.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * Answers a group request (group id) with an action.
 */
public class ResponsePushRequest extends BaseRequest {
    private String id;
    private String action;

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String id;
        private String action;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        @Override
        public ResponsePushRequest build() {
            return new ResponsePushRequest(this);
        }
    }

    /**
     * Either value left unset on the builder stays null in the request.
     */
    private ResponsePushRequest(Builder builder) {
        super(builder);
        this.id = builder.id;
        this.action = builder.action;
    }

    public String getId() {
        return id;
    }

    public String getAction() {
        return action;
    }
}
