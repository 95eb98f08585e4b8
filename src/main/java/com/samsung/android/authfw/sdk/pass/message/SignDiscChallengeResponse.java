/*
 * Wraps a single signature byte array as a JSON message. newBuilder then build, and fromJson, both
 * end in validate, so either returns an instance whose signature is non-null and non-empty; toJson
 * serializes it through GsonHelper.getGson().
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SignDiscChallengeResponse implements Message {
    private final byte[] signature;

    public static SignDiscChallengeResponse fromJson(String source) {
        // validation is done here
        SignDiscChallengeResponse instance = null;

        try {
            instance = GsonHelper.fromJson(source, SignDiscChallengeResponse.class);
        } catch (final JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            // Parse, null-pointer and cast failures are rethrown as IllegalArgumentException with
            // the original cause.
            throw new IllegalArgumentException(e);
        }

        instance.validate();

        return instance;
    }

    public static Builder newBuilder(@NonNull byte[] signature) {
        return new Builder(signature);
    }

    /**
     * Public and unchecked; only build and fromJson call validate.
     */
    public SignDiscChallengeResponse(Builder builder) {
        this.signature = builder.signature;
    }

    public byte[] getSignature() {
        return signature;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Rejects a null signature or a zero-length one such as new byte[0].
        Preconditions.checkArgument(signature != null && signature.length > 0, "resultSignature is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] signature;

        public Builder(@NonNull byte[] signature) {
            // Keeps the caller's array by reference, so later edits to it show up in the built
            // message.
            this.signature = signature;
        }

        @Override
        public SignDiscChallengeResponse build() {
            SignDiscChallengeResponse instance = new SignDiscChallengeResponse(this);
            instance.validate();
            return instance;
        }
    }
}
