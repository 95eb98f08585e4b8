/*
 * Message carrying a single auth token byte array, created through Builder or fromJson and
 * serialized by toJson via GsonHelper. Both creation paths run validate, so a returned instance
 * holds a non-null token of at least one byte.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class CreateFidoAuthAuthTokenResponse implements Message {

    private final byte[] authToken;

    private CreateFidoAuthAuthTokenResponse(Builder builder) {
        this.authToken = builder.authToken;
    }

    /**
     * Malformed JSON surfaces as IllegalArgumentException wrapping the caught exception.
     * Well-formed JSON without a usable authToken is rejected afterwards by validate.
     */
    public static CreateFidoAuthAuthTokenResponse fromJson(String jsonPayload) {
        CreateFidoAuthAuthTokenResponse ret;
        try {
            ret = GsonHelper.fromJson(jsonPayload, CreateFidoAuthAuthTokenResponse.class);
        } catch (JsonSyntaxException | NullPointerException |
                ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        ret.validate();
        return ret;
    }

    public static Builder newBuilder(@NonNull byte[] authToken) {
        return new Builder(authToken);
    }

    public byte[] getAuthToken() {
        return authToken;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Null and a zero-length array both fail this single combined check with the same message,
        // which does not include the token bytes.
        Preconditions.checkArgument(authToken != null && authToken.length > 0, "authToken is invalid");
    }

    public static final class Builder implements Message.Builder {

        private final byte[] authToken;

        private Builder(@NonNull byte[] authToken) {
            this.authToken = authToken;
        }

        @Override
        public CreateFidoAuthAuthTokenResponse build() {
            CreateFidoAuthAuthTokenResponse ret = new CreateFidoAuthAuthTokenResponse(this);
            ret.validate();
            return ret;
        }
    }
}
