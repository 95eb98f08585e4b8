/*
 * Holds a wrapped data-exchange key and encrypted user keys for a key-recovery request, with JSON
 * conversion in both directions. The Builder constructor is private, so builders come only from
 * newBuilder. build() validates, and fromJson parses with GsonHelper and validates the same way.
 * Both arrays must be present and non-empty.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class RecoverUserKeysRequest implements Message {
    private final byte[] wrappedDataExchangeKey;
    private final byte[] encryptedUserKeys;

    private RecoverUserKeysRequest(Builder builder) {
        this.wrappedDataExchangeKey = builder.wrappedDataExchangeKey;
        this.encryptedUserKeys = builder.encryptedUserKeys;
    }

    /**
     * On a parse failure, the thrown IllegalArgumentException puts the whole input JSON into its
     * message and does not keep the original exception as its cause.
     */
    public static RecoverUserKeysRequest fromJson(String json) {
        RecoverUserKeysRequest response;
        try {
            response = GsonHelper.fromJson(json, RecoverUserKeysRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException("RecoverUserKeysRequest fromJson failed : " + json);
        }
        response.validate();

        return response;
    }

    public static Builder newBuilder(@NonNull byte[] wrappedDataExchangeKey, @NonNull byte[] encryptedUserKeys) {
        return new Builder(wrappedDataExchangeKey, encryptedUserKeys);
    }

    public byte[] getEncryptedUserKeys() {
        return encryptedUserKeys;
    }

    public byte[] getWrappedDataExchangeKey() {
        return wrappedDataExchangeKey;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Null is checked separately and first because the next check's message is concatenated
        // from the length before the call. Reading the length of a null array would throw
        // NullPointerException before the check could reject it.
        Preconditions.checkArgument(wrappedDataExchangeKey != null, "wrappedDataExchangeKey null");
        // An empty array fails here, with a message ending in the actual length, for example ":
        // 0".
        Preconditions.checkArgument(wrappedDataExchangeKey.length > 0, "wrappedPassKeySecretKey length is invalid: " + wrappedDataExchangeKey.length);
        Preconditions.checkArgument(encryptedUserKeys != null, "encryptedUserKeys null");
        Preconditions.checkArgument(encryptedUserKeys.length > 0, "encryptedUserKeys length is invalid: " + encryptedUserKeys.length);
    }

    public static final class Builder implements Message.Builder {
        private final byte[] wrappedDataExchangeKey;
        private final byte[] encryptedUserKeys;

        /**
         * Being private, this is reachable only through newBuilder. Arguments are stored unchecked
         * until build().
         */
        private Builder(@NonNull byte[] wrappedDataExchangeKey, @NonNull byte[] encryptedUserKeys) {
            this.wrappedDataExchangeKey = wrappedDataExchangeKey;
            this.encryptedUserKeys = encryptedUserKeys;
        }

        @Override
        public RecoverUserKeysRequest build() {
            RecoverUserKeysRequest recoverUserKeysRequest = new RecoverUserKeysRequest(this);
            recoverUserKeysRequest.validate();
            return recoverUserKeysRequest;
        }
    }
}
