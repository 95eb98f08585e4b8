/*
 * Carries the single response array returned for a GenerateKeyPair request and converts it to and
 * from JSON. fromJson and build both call validate, so objects from them hold a non-null,
 * non-empty response.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Payload of the {@link GenerateKeyPairRequest} response.
 */
public class GenerateKeyPairResponse implements Message {
    private final byte[] response;

    /**
     * This constructor is public, unlike the other message classes here. Calling it directly with
     * a builder skips validate, which only build and fromJson run.
     */
    public GenerateKeyPairResponse(Builder builder) {
        this.response = builder.response;

    }

    /**
     * The listed Gson, null and cast failures become IllegalArgumentException. A parsed object
     * with no response, or an empty one, then fails validate.
     */
    public static GenerateKeyPairResponse fromJson(String json) {
        GenerateKeyPairResponse ro = null;
        try {
            ro = GsonHelper.fromJson(json, GenerateKeyPairResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException ex) {
            throw new IllegalArgumentException(ex);
        }
        ro.validate();
        return ro;
    }

    public static Builder newBuilder(@NonNull byte[] response) {
        return new Builder(response);
    }

    public byte[] getResponse() {
        return response;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(response != null && response.length > 0,
                "response is invalid");
    }

    public static final class Builder implements Message.Builder<GenerateKeyPairResponse> {
        private final byte[] response;

        public Builder(@NonNull byte[] response) {
            this.response = response;

        }

        /**
         * Validation happens here, after construction, because the constructor itself checks
         * nothing.
         */
        @Override
        public GenerateKeyPairResponse build() {
            final GenerateKeyPairResponse ro = new GenerateKeyPairResponse(this);
            ro.validate();
            return ro;
        }

    }
}
