/*
 * Message returning a token byte array together with an int tokenType taken from TokenType.
 * Builder and fromJson both finish in validate, which requires a non-empty token and a tokenType
 * of AUTH_AUTH_TOKEN or CRYPTO_AUTH_TOKEN. toJson serializes the fields through GsonHelper.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class CreateAuthTokenResponse implements Message {

    /**
     * These are the allowed tokenType codes. validate accepts only these two values, so adding a
     * type means updating validate as well.
     */
    public interface TokenType {
        int AUTH_AUTH_TOKEN = 0;
        int CRYPTO_AUTH_TOKEN = 1;
    }

    private final int tokenType;
    private final byte[] token;

    private CreateAuthTokenResponse(Builder builder) {
        this.tokenType = builder.tokenType;
        this.token = builder.token;
    }

    /**
     * Gson errors are rethrown as IllegalArgumentException with the cause attached. The parsed
     * object then goes through validate because the builder is bypassed on this path.
     */
    public static CreateAuthTokenResponse fromJson(String jsonPayload) {
        CreateAuthTokenResponse ret;
        try {
            ret = GsonHelper.fromJson(jsonPayload, CreateAuthTokenResponse.class);
        } catch (JsonSyntaxException | NullPointerException |
                ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        ret.validate();
        return ret;
    }

    public static Builder newBuilder(int tokenType, @NonNull byte[] token) {
        return new Builder(tokenType, token);
    }

    public byte[] getToken() {
        return token;
    }

    public int getTokenType() {
        return tokenType;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // For example, tokenType 2 with a 16-byte token passes this check and fails the next one,
        // and that failure's message includes the rejected value 2.
        Preconditions.checkArgument(token != null && token.length > 0, "token is invalid");
        Preconditions.checkArgument(tokenType == TokenType.AUTH_AUTH_TOKEN ||
                        tokenType == TokenType.CRYPTO_AUTH_TOKEN,
                "tokenType is invalid : " + tokenType);
    }

    public static final class Builder implements Message.Builder {

        private final int tokenType;
        private final byte[] token;

        private Builder(int tokenType, @NonNull byte[] token) {
            this.tokenType = tokenType;
            this.token = token;
        }

        @Override
        public CreateAuthTokenResponse build() {
            CreateAuthTokenResponse ret = new CreateAuthTokenResponse(this);
            ret.validate();
            return ret;
        }
    }
}
