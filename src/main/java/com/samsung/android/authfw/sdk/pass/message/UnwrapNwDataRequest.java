/*
 * Holds four byte arrays (wrapped data, key type, nonce and auth verify token) as a message built
 * through Builder or parsed from JSON, and writes it back with toJson. build and fromJson both
 * finish with validate, which requires each of the four arrays to be non-null and non-empty.
 * Arrays pass by reference from caller to Builder to message and out through the getters, and no
 * copies are made.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class UnwrapNwDataRequest implements Message {
    private final byte[] wrappedData;
    private final byte[] keyType;
    private final byte[] nonce;
    private final byte[] authVerifyToken;

    /**
     * Public, so a direct call bypasses validate; build is the checked path.
     */
    public UnwrapNwDataRequest(Builder builder) {
        this.wrappedData = builder.wrappedData;
        this.keyType = builder.keyType;
        this.nonce = builder.nonce;
        this.authVerifyToken = builder.authVerifyToken;
    }

    public static UnwrapNwDataRequest fromJson(String json) {
        UnwrapNwDataRequest unwrapNwDataRequest;
        try {
            // Gson fills the final fields itself rather than through this constructor or the
            // Builder, so validate below is the only check that parsed input receives.
            unwrapNwDataRequest = GsonHelper.fromJson(json, UnwrapNwDataRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // validate runs outside the try, so its failures, or a NullPointerException if the parse
        // yields null, propagate without being wrapped.
        unwrapNwDataRequest.validate();
        return unwrapNwDataRequest;
    }

    public static Builder newBuilder(@NonNull byte[] wrappedData, @NonNull byte[] keyType, @NonNull byte[] nonce, @NonNull byte[] authVerifyToken) {
        return new Builder(wrappedData, keyType, nonce, authVerifyToken);
    }

    public byte[] getAuthVerifyToken() {
        return this.authVerifyToken;
    }

    public byte[] getKeyType() {
        return this.keyType;
    }

    public byte[] getNonce() {
        return this.nonce;
    }

    public byte[] getWrappedData() {
        return this.wrappedData;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        byte[] wrappedData = this.wrappedData;
        // Each array must be non-null with length at least 1; a zero-length array fails the same
        // check as null.
        Preconditions.checkArgument(wrappedData != null && wrappedData.length > 0, "wrappedData is invalid");
        byte[] keyType = this.keyType;
        Preconditions.checkArgument(keyType != null && keyType.length > 0, "keyType is invalid");
        byte[] nonce = this.nonce;
        Preconditions.checkArgument(nonce != null && nonce.length > 0, "nonce is invalid");
        byte[] authVerifyToken = this.authVerifyToken;
        Preconditions.checkArgument(authVerifyToken != null && authVerifyToken.length > 0, "authVerifyToken is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] authVerifyToken;
        private final byte[] keyType;
        private final byte[] nonce;
        private final byte[] wrappedData;

        public Builder(@NonNull byte[] wrappedData, @NonNull byte[] keyType, @NonNull byte[] nonce, @NonNull byte[] authVerifyToken) {
            this.wrappedData = wrappedData;
            this.keyType = keyType;
            this.nonce = nonce;
            this.authVerifyToken = authVerifyToken;
        }

        @Override
        public UnwrapNwDataRequest build() {
            UnwrapNwDataRequest unwrapNwDataRequest = new UnwrapNwDataRequest(this);
            unwrapNwDataRequest.validate();
            return unwrapNwDataRequest;
        }
    }
}
