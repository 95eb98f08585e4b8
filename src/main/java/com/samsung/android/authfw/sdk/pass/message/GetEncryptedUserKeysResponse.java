/*
 * Wraps one encrypted user keys byte array as a JSON message. newBuilder is the only entry to the
 * private Builder, and both build and fromJson end in validate, so any instance they return holds
 * a non-empty array.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class GetEncryptedUserKeysResponse implements Message {

    public static final class Builder implements Message.Builder {
        private final byte[] encryptedUserKeys;

        private Builder(@NonNull byte[] encryptedUserKeys) {
            this.encryptedUserKeys = encryptedUserKeys;
        }

        @Override
        public GetEncryptedUserKeysResponse build() {
            GetEncryptedUserKeysResponse response = new GetEncryptedUserKeysResponse(this);
            response.validate();
            return response;
        }

    }

    public static GetEncryptedUserKeysResponse.Builder newBuilder(
            @NonNull final byte[] encryptedUserKey) {
        return new GetEncryptedUserKeysResponse.Builder(encryptedUserKey);
    }


    /**
     * Serialized under the key encryptedUserKeys; a JSON object lacking that key parses with this
     * left null, which validate refuses.
     */
    private final byte[] encryptedUserKeys;

    private GetEncryptedUserKeysResponse(GetEncryptedUserKeysResponse.Builder builder) {
        encryptedUserKeys = builder.encryptedUserKeys;
    }

    public byte[] getEncryptedUserKeys() {
        return encryptedUserKeys;
    }

    @Override
    public void validate() {
        // The null check comes before the length check because the second message string reads
        // encryptedUserKeys.length eagerly.
        Preconditions.checkArgument(encryptedUserKeys != null, "encryptedUserKeys null");
        Preconditions.checkArgument(encryptedUserKeys.length > 0,
                "encryptedUserKeys length is invalid: " + encryptedUserKeys.length);
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    public static GetEncryptedUserKeysResponse fromJson(String jsonString) {
        GetEncryptedUserKeysResponse response;
        try {
            response = GsonHelper.fromJson(jsonString, GetEncryptedUserKeysResponse.class);
        } catch (JsonSyntaxException
                 | NullPointerException
                 | ClassCastException
                 | JsonIOException e) {
            // Reports the input text rather than chaining the Gson exception; an empty or "null"
            // input instead gets GsonHelper's "json is empty" exception, which this catch does not
            // intercept.
            throw new IllegalArgumentException(
                    "GetEncryptedUserKeyResponse fromJson failed : " + jsonString);
        }

        response.validate();
        return response;
    }

}
