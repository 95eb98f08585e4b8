/*
 * Wraps a single required byte array, wrappedPkek, as a message that can be built, parsed from
 * JSON and written back to JSON. Both build() and fromJson call validate(), so any instance they
 * return holds a non-empty array.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class KmxRecoverCredentialResponse implements Message {

    private final byte[] wrappedPkek;


    private KmxRecoverCredentialResponse(Builder builder) {
        this.wrappedPkek = builder.wrappedPkek;
    }

    /**
     * The four caught parse exception types become IllegalArgumentException, and validate() then
     * rejects a missing or empty wrappedPkek, since this path does not go through build().
     */
    public static KmxRecoverCredentialResponse fromJson(String jsonStr) {
        KmxRecoverCredentialResponse request;
        try {
            request = GsonHelper.fromJson(jsonStr, KmxRecoverCredentialResponse.class);
        } catch (JsonSyntaxException | NullPointerException |
                ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        request.validate();
        return request;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    public static Builder newBuilder(
            @NonNull byte[] wrappedPkek
    ) {
        return new Builder(wrappedPkek);
    }


    public byte[] getWrappedPkek() {
        return this.wrappedPkek;
    }

    public final static class Builder implements Message.Builder {

        private final byte[] wrappedPkek;

        private Builder(
                @NonNull byte[] wrappedPkek
        ) {
            this.wrappedPkek = wrappedPkek;

        }

        @Override
        public KmxRecoverCredentialResponse build() {
            KmxRecoverCredentialResponse message = new KmxRecoverCredentialResponse(this);
            message.validate();
            return message;
        }
    }

    @Override
    public void validate() {

        // A one-byte array passes; null or a zero-length array fails.
        Preconditions.checkArgument(wrappedPkek != null && wrappedPkek.length > 0 , "wrappedPkek is invalid");

    }


}
