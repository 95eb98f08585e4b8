/*
 * Carries one authVerifyToken byte array as a message built through newBuilder(...).build() or
 * parsed by fromJson, and serialized by toJson. Both paths end in validate, which requires a
 * non-null, non-empty array. The array is held and returned by reference.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class VerifyAuthAuthTokenResponse implements Message {
    private byte[] authVerifyToken;

    /**
     * Private; newBuilder and fromJson are the only ways to get an instance.
     */
    private VerifyAuthAuthTokenResponse(Builder builder) {
        this.authVerifyToken = builder.authVerifyToken;
    }

    public static VerifyAuthAuthTokenResponse fromJson(String json) {
        VerifyAuthAuthTokenResponse verifyAuthAuthTokenResponse;
        try {
            verifyAuthAuthTokenResponse = GsonHelper.fromJson(json, VerifyAuthAuthTokenResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // Outside the try, so a failed check is not turned into the parse-error
        // IllegalArgumentException.
        verifyAuthAuthTokenResponse.validate();
        return verifyAuthAuthTokenResponse;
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
        // A zero-length array is rejected the same as null.
        Preconditions.checkArgument(authVerifyToken != null && authVerifyToken.length > 0, "authVerifyToken is invalid");
    }

    public static final class Builder implements Message.Builder {
        private byte[] authVerifyToken;

        private Builder(@Nullable byte[] authVerifyToken) {
            this.authVerifyToken = authVerifyToken;
        }

        @Override
        public VerifyAuthAuthTokenResponse build() {
            VerifyAuthAuthTokenResponse verifyAuthAuthTokenResponse = new VerifyAuthAuthTokenResponse(this);
            verifyAuthAuthTokenResponse.validate();
            return verifyAuthAuthTokenResponse;
        }
    }
}
