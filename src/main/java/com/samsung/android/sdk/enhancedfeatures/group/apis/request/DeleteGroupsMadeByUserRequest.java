/*
 * Built through Builder: setType records the type, and build copies it into a new request.
 * BaseRequest fills its own part from the same builder, and an unset type stays null.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * Deletes the groups of the given type that this user made.
 */
public class DeleteGroupsMadeByUserRequest extends BaseRequest {
    private String type;

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String type;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        @Override
        public DeleteGroupsMadeByUserRequest build() {
            return new DeleteGroupsMadeByUserRequest(this);
        }
    }

    private DeleteGroupsMadeByUserRequest(Builder builder) {
        super(builder);
        this.type = builder.type;
    }

    public String getType() {
        return type;
    }
}
