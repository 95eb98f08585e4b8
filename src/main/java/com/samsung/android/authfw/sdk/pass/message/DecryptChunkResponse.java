/*
 * Wraps the single decrypted byte-array chunk that answers a chunk decryption as an immutable
 * message. It is built with newBuilder and build or parsed from JSON with fromJson. Either way,
 * validate requires the chunk to be non-null and at least one byte long before the object is
 * returned. toJson writes it back through GsonHelper's Gson.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class DecryptChunkResponse implements Message {
    private final byte[] chunk;

    private DecryptChunkResponse(DecryptChunkResponse.Builder builder) {
        chunk = builder.chunk;
    }

    public byte[] getChunk() {
        return chunk;
    }

    public static DecryptChunkResponse fromJson(String json) {
        DecryptChunkResponse response;

        try {
            // Any of the four caught parse exceptions is rethrown as IllegalArgumentException
            // carrying the original cause.
            response = GsonHelper.fromJson(json, DecryptChunkResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        response.validate();
        return response;
    }

    public static Builder newBuilder(@NonNull byte[] chunk) {
        return new DecryptChunkResponse.Builder(chunk);
    }

    public static final class Builder implements Message.Builder {
        private final byte[] chunk;

        /**
         * The array is kept by reference with no copy.
         */
        private Builder(@NonNull byte[] chunk) {
            this.chunk = chunk;
        }

        @Override
        public DecryptChunkResponse build() {
            DecryptChunkResponse response = new DecryptChunkResponse(this);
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
        Preconditions.checkArgument(chunk != null && chunk.length > 0,
                "chunk is invalid");
    }
}
