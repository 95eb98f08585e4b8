package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Response message carrying the result of encrypting a single key/value pair.
 */
public class EncryptChunkResponse implements Message {

    /**
     * chunk : encrypted chunk
     */
    private final byte[] chunk;

    private EncryptChunkResponse(Builder builder) {
        chunk = builder.chunk;
    }

    /**
     * Create {@link EncryptChunkResponse} from json string.
     *
     * @param json Type converted by json
     * @return {@link EncryptChunkResponse}
     */
    public static EncryptChunkResponse fromJson(String json) {
        EncryptChunkResponse response;
        try {
            response = GsonHelper.fromJson(json, EncryptChunkResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            // Malformed json and parser failures all surface as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        // Needed because parsing skips build. A json without "chunk" is rejected here, not at
        // construction.
        response.validate();
        return response;
    }

    /**
     * Returns {@link Builder} instance to create {@link EncryptChunkResponse}.
     *
     * @param chunk chunk
     * @return {@link Builder}
     */
    public static Builder newBuilder(@NonNull byte[] chunk) {
        return new Builder(chunk);
    }

    /**
     * Returns the Encrypted chunk.
     *
     * @return chunk
     */
    public byte[] getChunk() {
        return chunk;
    }

    /**
     * Serialize {@link EncryptChunkResponse} class to json.
     *
     * @return EncryptChunkResponse (json)
     */
    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * Check if {@link EncryptChunkResponse} is valid or not.
     */
    @Override
    public void validate() {
        // A zero-length array is treated like a missing one, so chunk must hold at least one byte.
        Preconditions.checkArgument((chunk == null || chunk.length <= 0) ? false : true, "chunk is invalid");
    }

    /**
     * Builder for {@link EncryptChunkResponse}.
     */
    public static final class Builder implements Message.Builder {
        private final byte[] chunk;

        /**
         * No check here. A null or empty chunk is caught only by build.
         */
        private Builder(@NonNull byte[] chunk) {
            this.chunk = chunk;
        }

        /**
         * Creates a {@link EncryptChunkResponse}.
         *
         * @return {@link EncryptChunkResponse}
         */
        @Override
        public EncryptChunkResponse build() {
            EncryptChunkResponse response = new EncryptChunkResponse(this);
            response.validate();
            return response;
        }
    }
}
