/*
 * Carries one signature byte array as a JSON message. build() and fromJson both call validate(),
 * which rejects a null or empty signature. The public constructor does not check it.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SignResponse implements Message {
    private final byte[] signature;

    public SignResponse(Builder builder) {
        this.signature = builder.signature;
    }

    public static SignResponse fromJson(String str) {
        SignResponse signResponse;
        try {
            // Only parse exceptions are wrapped. validate() below sits outside the try, so its
            // failure propagates as Preconditions throws it.
            signResponse = GsonHelper.fromJson(str, SignResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        signResponse.validate();
        return signResponse;
    }

    public static Builder newBuilder(@NonNull byte[] signature) {
        return new Builder(signature);
    }

    public byte[] getSignature() {
        // Returns the internal array, not a copy.
        return this.signature;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        byte[] signature = this.signature;
        // The message text uses resultSignature rather than the field name.
        Preconditions.checkArgument(signature != null && signature.length > 0, "resultSignature is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] signature;

        public Builder(@NonNull byte[] signature) {
            this.signature = signature;
        }

        @Override
        public SignResponse build() {
            SignResponse signResponse = new SignResponse(this);
            signResponse.validate();
            return signResponse;
        }
    }
}
