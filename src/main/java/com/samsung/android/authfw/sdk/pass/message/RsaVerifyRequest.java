/*
 * Bundles a digest, a signature and a public key, all byte arrays, into one JSON message. The
 * Builder gathers the three arrays and build constructs and validates the instance; fromJson
 * parses a string and validates the result the same way. validate requires each array to be
 * non-null and non-empty, so an instance from build or fromJson holds all three.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class RsaVerifyRequest implements Message {
    private final byte[] digest;

    private final byte[] signature;

    private final byte[] publicKey;

    public static RsaVerifyRequest fromJson(String source) {
        // validation is done here
        RsaVerifyRequest instance = null;

        try {
            instance = GsonHelper.fromJson(source, RsaVerifyRequest.class);
        } catch (final JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            // Parse, null-pointer and cast failures become IllegalArgumentException, giving
            // callers one exception type for bad input.
            throw new IllegalArgumentException(e);
        }

        instance.validate();

        return instance;
    }

    public static Builder newBuilder(
            @NonNull byte[] digest, @NonNull byte[] signature, @NonNull byte[] publicKey) {
        return new Builder(digest, signature, publicKey);
    }

    /**
     * Public and unchecked: constructing directly skips validate, which only build and fromJson
     * call.
     */
    public RsaVerifyRequest(Builder builder) {
        this.digest = builder.digest;
        this.publicKey = builder.publicKey;
        this.signature = builder.signature;
    }

    public byte[] getDigest() {
        return digest;
    }

    public byte[] getPublicKey() {
        return publicKey;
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
        // Checks run in the order digest, signature, publicKey, and a zero-length array fails just
        // as null does.
        Preconditions.checkArgument(digest != null && digest.length > 0, "digest is invalid");
        Preconditions.checkArgument(signature != null && signature.length > 0, "signature is invalid");
        Preconditions.checkArgument(publicKey != null && publicKey.length > 0, "publicKey is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] digest;
        private final byte[] publicKey;
        private final byte[] signature;

        /**
         * Parameters come in the order digest, signature, publicKey, matching newBuilder; the
         * arrays are stored by reference, not copied.
         */
        public Builder(@NonNull byte[] digest, @NonNull byte[] signature, @NonNull byte[] publicKey) {
            this.digest = digest;
            this.publicKey = publicKey;
            this.signature = signature;
        }

        @Override
        public RsaVerifyRequest build() {
            RsaVerifyRequest result = new RsaVerifyRequest(this);
            result.validate();
            return result;
        }
    }
}
