/*
 * Carries a wrapped private key and an encoded public key as an immutable message. It can be built
 * in code, or parsed from JSON and written back with the shared Gson instance. Both entry paths,
 * newBuilder then build and fromJson, end in validate, so any instance they return has two
 * non-null, non-empty arrays.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class CreateRsaKeysResponse implements Message {
    private final byte[] wrappedPrivateKey;
    private final byte[] encPublicKey;

    private CreateRsaKeysResponse(CreateRsaKeysResponse.Builder builder) {
        wrappedPrivateKey = builder.wrappedPrivateKey;
        encPublicKey = builder.encPublicKey;
    }

    public byte[] getEncPublicKey() {
        return encPublicKey;
    }

    public byte[] getWrappedPrivateKey() {
        return wrappedPrivateKey;
    }

    /**
     * Parse errors of any of the four caught kinds are rethrown as IllegalArgumentException
     * wrapping the cause, so callers face one exception type whether the JSON is malformed or its
     * fields fail validate.
     */
    public static CreateRsaKeysResponse fromJson(String json) {
        CreateRsaKeysResponse response;

        try {
            response = GsonHelper.fromJson(json, CreateRsaKeysResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        response.validate();
        return response;
    }

    public static CreateRsaKeysResponse.Builder newBuilder(
            @NonNull byte[] wrappedPrivateKey,
            @NonNull byte[] encPublicKey
    ) {
        return new CreateRsaKeysResponse.Builder(wrappedPrivateKey, encPublicKey);
    }

    public static final class Builder implements Message.Builder {
        private final byte[] wrappedPrivateKey;
        private final byte[] encPublicKey;

        /**
         * Arrays are kept by reference, not copied, so later changes by the caller show through
         * the built message.
         */
        private Builder(@NonNull byte[] wrappedPrivateKey, @NonNull byte[] encPublicKey) {
            this.wrappedPrivateKey = wrappedPrivateKey;
            this.encPublicKey = encPublicKey;
        }

        @Override
        public CreateRsaKeysResponse build() {
            CreateRsaKeysResponse response = new CreateRsaKeysResponse(this);
            response.validate();
            return response;
        }
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(wrappedPrivateKey != null && wrappedPrivateKey.length > 0,
                "wrappedPrivateKey is invalid");
        Preconditions.checkArgument(encPublicKey != null && encPublicKey.length > 0,
                "encPublicKey is invalid");
    }
}
