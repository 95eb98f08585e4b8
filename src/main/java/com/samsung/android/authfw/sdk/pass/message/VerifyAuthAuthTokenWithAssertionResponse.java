/*
 * Carries one authVerifyToken byte array as a message, created through newBuilder(...).build() or
 * fromJson and serialized with toJson. Both creation paths end in validate, which requires the
 * array to be non-null and non-empty. The array is stored and returned by reference.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class VerifyAuthAuthTokenWithAssertionResponse implements Message {
    private byte[] authVerifyToken;

    /**
     * Private, leaving newBuilder and fromJson as the only ways in, and each is followed by
     * validate.
     */
    private VerifyAuthAuthTokenWithAssertionResponse(Builder builder) {
        this.authVerifyToken = builder.authVerifyToken;
    }

    public static VerifyAuthAuthTokenWithAssertionResponse fromJson(String json) {
        VerifyAuthAuthTokenWithAssertionResponse verifyAuthAuthTokenWithAssertionResponse;
        try {
            // Gson populates the field directly, bypassing the Builder, so the check in validate
            // is the only guard on parsed data.
            verifyAuthAuthTokenWithAssertionResponse = GsonHelper.fromJson(json, VerifyAuthAuthTokenWithAssertionResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // Placed after the try, so a failed check surfaces as validate's own exception rather than
        // being wrapped like parse errors.
        verifyAuthAuthTokenWithAssertionResponse.validate();
        return verifyAuthAuthTokenWithAssertionResponse;
    }

    public static Builder newBuilder(@Nullable byte[] authVerifyToken) {
        return new Builder(authVerifyToken);
    }

    public byte[] getAuthVerifyToken() {
        return this.authVerifyToken;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        byte[] authVerifyToken = this.authVerifyToken;
        Preconditions.checkArgument(authVerifyToken != null && authVerifyToken.length > 0, "authVerifyToken is invalid");
    }

    public static final class Builder implements Message.Builder {
        private byte[] authVerifyToken;

        private Builder(@Nullable byte[] authVerifyToken) {
            this.authVerifyToken = authVerifyToken;
        }

        @Override
        public VerifyAuthAuthTokenWithAssertionResponse build() {
            VerifyAuthAuthTokenWithAssertionResponse verifyAuthAuthTokenWithAssertionResponse = new VerifyAuthAuthTokenWithAssertionResponse(this);
            verifyAuthAuthTokenWithAssertionResponse.validate();
            return verifyAuthAuthTokenWithAssertionResponse;
        }
    }
}
