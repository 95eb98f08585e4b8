/*
 * Carries a single meidSignature byte array as a JSON message. Builder.build() and fromJson both
 * validate it as non-null and non-empty. The public constructor does not, so code that calls it
 * directly gets no check.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SignMeidResponse implements Message {
    private final byte[] meidSignature;

    public SignMeidResponse(Builder builder) {
        this.meidSignature = builder.meidSignature;
    }

    public static SignMeidResponse fromJson(String str) {
        try {
            // validate() sits inside the try, so a NullPointerException from calling it on a null
            // parse result is wrapped as IllegalArgumentException.
            SignMeidResponse signMeidResponse = GsonHelper.fromJson(str, SignMeidResponse.class);
            signMeidResponse.validate();
            return signMeidResponse;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Builder newBuilder(@NonNull byte[] meidSignature) {
        return new Builder(meidSignature);
    }

    public byte[] getMeidSignature() {
        return this.meidSignature;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        byte[] meidSignature = this.meidSignature;
        // The message says resultMeidSignature, although the field is named meidSignature.
        Preconditions.checkArgument(meidSignature != null && meidSignature.length > 0, "resultMeidSignature is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] meidSignature;

        public Builder(@NonNull byte[] meidSignature) {
            // Stores the caller's array reference as given, with no copy.
            this.meidSignature = meidSignature;
        }

        @Override
        public SignMeidResponse build() {
            SignMeidResponse signMeidResponse = new SignMeidResponse(this);
            signMeidResponse.validate();
            return signMeidResponse;
        }
    }
}
