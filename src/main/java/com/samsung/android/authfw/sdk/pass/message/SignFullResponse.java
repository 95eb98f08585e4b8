/*
 * Holds one resultSignature byte array as a JSON message. Instances come from newBuilder then
 * build or from fromJson, and both paths end in validate, so a returned instance holds a non-null,
 * non-empty resultSignature; toJson serializes it through GsonHelper.getGson().
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SignFullResponse implements Message {

    private final byte[] resultSignature;

    public static SignFullResponse fromJson(String source) {
        // validation is done here
        SignFullResponse instance = null;

        try {
            instance = GsonHelper.fromJson(source, SignFullResponse.class);
        } catch (final JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            // Malformed input reaches callers as IllegalArgumentException with the parse,
            // null-pointer or cast error as cause.
            throw new IllegalArgumentException(e);
        }

        instance.validate();

        return instance;
    }

    public static Builder newBuilder(@NonNull byte[] resultSignature) {
        return new Builder(resultSignature);
    }

    /**
     * Public and unchecked; calling it directly bypasses validate, which runs only in build and
     * fromJson.
     */
    public SignFullResponse(Builder builder) {
        this.resultSignature = builder.resultSignature;
    }

    public byte[] getResultSignature() {
        // Returns the stored array itself, so caller edits alter this message.
        return resultSignature;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(resultSignature != null && resultSignature.length > 0, "resultSignature is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] resultSignature;

        public Builder(@NonNull byte[] resultSignature) {
            this.resultSignature = resultSignature;
        }

        @Override
        public SignFullResponse build() {
            SignFullResponse instance = new SignFullResponse(this);
            instance.validate();
            return instance;
        }
    }
}
