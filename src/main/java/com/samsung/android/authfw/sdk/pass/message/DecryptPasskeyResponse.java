/*
 * Holds the wrapped passkey key handle returned for a passkey decryption as a single immutable
 * byte array. Instances come from newBuilder followed by build, or from fromJson parsing JSON with
 * GsonHelper. Both paths end in validate, which rejects a null or zero-length array, and toJson
 * serializes the field back out.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class DecryptPasskeyResponse implements Message {
    private final byte[] wrappedPasskeyKeyhandle;

    private DecryptPasskeyResponse(DecryptPasskeyResponse.Builder builder) {
        wrappedPasskeyKeyhandle = builder.wrappedPasskeyKeyhandle;
    }

    public byte[] getWrappedPasskeyKeyhandle() {
        return wrappedPasskeyKeyhandle;
    }

    /**
     * Rethrows parse failures, including a NullPointerException or ClassCastException raised
     * during parsing, as IllegalArgumentException so callers catch a single type.
     */
    public static DecryptPasskeyResponse fromJson(String json) {
        DecryptPasskeyResponse response;
        try {
            response = GsonHelper.fromJson(json, DecryptPasskeyResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        response.validate();
        return response;
    }

    public static DecryptPasskeyResponse.Builder newBuilder(
            @NonNull byte[] wrappedPasskeyKeyhandle
    ) {
        return new DecryptPasskeyResponse.Builder(wrappedPasskeyKeyhandle);
    }

    public static final class Builder implements Message.Builder {
        private final byte[] wrappedPasskeyKeyhandle;

        private Builder(@NonNull byte[] wrappedPasskeyKeyhandle) {
            this.wrappedPasskeyKeyhandle = wrappedPasskeyKeyhandle;
        }

        @Override
        public DecryptPasskeyResponse build() {
            DecryptPasskeyResponse response = new DecryptPasskeyResponse(this);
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
        Preconditions.checkArgument(wrappedPasskeyKeyhandle != null && wrappedPasskeyKeyhandle.length > 0,
                "wrappedPasskeyKeyhandle is invalid");
    }
}
