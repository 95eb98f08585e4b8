/*
 * Holds one group type, set on the Builder and copied into the request by build(); the request has
 * no setters.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * Reads the groups of the type this user made.
 */
public class GetGroupsMadeByUserRequest extends BaseRequest {
    private String type;

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String type;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        @Override
        public GetGroupsMadeByUserRequest build() {
            return new GetGroupsMadeByUserRequest(this);
        }
    }

    /**
     * Private, so build() is the only way to make one; an unset type stays null.
     */
    private GetGroupsMadeByUserRequest(Builder builder) {
        super(builder);
        this.type = builder.type;
    }

    public String getType() {
        return type;
    }
}
