/*
 * Holds a single group type, chosen on the Builder and copied into the request by build(); once
 * built, the request exposes it only through getType.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * Replaces this user's number with its device id in the groups of the type.
 */
public class ReplaceMsisdnWithDuidRequest extends BaseRequest {
    private String type;

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String type;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        @Override
        public ReplaceMsisdnWithDuidRequest build() {
            return new ReplaceMsisdnWithDuidRequest(this);
        }
    }

    /**
     * The constructor is private, so requests come only from build(); an unset type stays null.
     */
    private ReplaceMsisdnWithDuidRequest(Builder builder) {
        super(builder);
        this.type = builder.type;
    }

    public String getType() {
        return type;
    }
}
