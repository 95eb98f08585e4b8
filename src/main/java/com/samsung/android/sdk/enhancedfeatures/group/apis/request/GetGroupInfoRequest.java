/*
 * One-field read request built through Builder. build copies id, which is null when unset, while
 * BaseRequest takes its part from the same builder.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * Reads the group (id).
 */
public class GetGroupInfoRequest extends BaseRequest {
    private String id;

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String id;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        @Override
        public GetGroupInfoRequest build() {
            return new GetGroupInfoRequest(this);
        }
    }

    private GetGroupInfoRequest(Builder builder) {
        super(builder);
        this.id = builder.id;
    }

    public String getId() {
        return id;
    }
}
