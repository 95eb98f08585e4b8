/*
 * Holds recovered keys in wrapped form: a required autofill secret key and an optional pass-key
 * secret key. newBuilder takes the required array, setWrappedPassKeySecretKey optionally adds the
 * other before build(), and build() validates. fromJson parses with GsonHelper and applies the
 * same validate(). The optional key is exposed through an Optional, so callers never receive null
 * from its getter.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import java.util.Optional;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class RecoverUserKeysResponse implements Message {
    private final byte[] wrappedAutofillSecretKey;
    /**
     * Null means absent, both when the setter was never called and when the parsed JSON lacks this
     * field.
     */
    private final byte[] wrappedPassKeySecretKey;

    private RecoverUserKeysResponse(Builder builder) {
        this.wrappedAutofillSecretKey = builder.wrappedAutofillSecretKey;
        this.wrappedPassKeySecretKey = builder.wrappedPassKeySecretKey;
    }

    public static RecoverUserKeysResponse fromJson(String json) {
        RecoverUserKeysResponse response;
        try {
            response = GsonHelper.fromJson(json, RecoverUserKeysResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            // The message includes the raw input JSON, and the original parse exception is not
            // kept as the cause.
            throw new IllegalArgumentException("RecoverUserKeysResponse fromJson failed : " + json);
        }
        response.validate();

        return response;
    }

    public static Builder newBuilder(@NonNull byte[] wrappedAutofillSecretKey) {
        return new Builder(wrappedAutofillSecretKey);
    }

    public byte[] getWrappedAutofillSecretKey() {
        return this.wrappedAutofillSecretKey;
    }

    /**
     * Optional.of throws on null, so the null case returns Optional.empty() before that call.
     */
    public Optional<byte[]> getWrappedPassKeySecretKey() {
        if (this.wrappedPassKeySecretKey == null) {
            return Optional.empty();
        }
        return Optional.of(this.wrappedPassKeySecretKey);
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Null is checked first because the next line builds its message from the length before
        // calling checkArgument.
        Preconditions.checkArgument(this.wrappedAutofillSecretKey != null, "wrappedAutofillSecretKey null");
        Preconditions.checkArgument(this.wrappedAutofillSecretKey.length > 0, "wrappedAutofillSecretKey length is invalid: " + this.wrappedAutofillSecretKey.length);
        // The pass key secret key is optional; only check it when present.
        if (this.wrappedPassKeySecretKey != null) {
            Preconditions.checkArgument(this.wrappedPassKeySecretKey.length > 0, "wrappedPassKeySecretKey length is invalid: " + this.wrappedPassKeySecretKey.length);
        }
    }

    public static final class Builder implements Message.Builder {
        private final byte[] wrappedAutofillSecretKey;
        /**
         * Not final, so the setter can assign it after construction. It stays null if the setter
         * is never called.
         */
        private byte[] wrappedPassKeySecretKey;

        private Builder(@NonNull byte[] wrappedAutofillSecretKey) {
            this.wrappedAutofillSecretKey = wrappedAutofillSecretKey;
        }

        @Override
        public RecoverUserKeysResponse build() {
            RecoverUserKeysResponse recoverKeysResponse = new RecoverUserKeysResponse(this);
            recoverKeysResponse.validate();
            return recoverKeysResponse;
        }

        /**
         * Returns this builder for chaining. Calling it twice keeps only the last array, and an
         * empty array here is rejected later by build().
         */
        public Builder setWrappedPassKeySecretKey(@NonNull byte[] wrappedPassKeySecretKey) {
            this.wrappedPassKeySecretKey = wrappedPassKeySecretKey;
            return this;
        }
    }
}
