/*
 * One-field request built through Builder. build copies id, which stays null if setId was never
 * called, and BaseRequest takes its part from the same builder.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * Deletes the group (id).
 */
public class DeleteGroupRequest extends BaseRequest {
    private String id;

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String id;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        @Override
        public DeleteGroupRequest build() {
            return new DeleteGroupRequest(this);
        }
    }

    private DeleteGroupRequest(Builder builder) {
        super(builder);
        this.id = builder.id;
    }

    public String getId() {
        return id;
    }
}
