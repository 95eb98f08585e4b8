package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import java.util.Map;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Response message carrying the result of encrypting a list of key/value pairs.
 */
public class EncryptChunkListResponse implements Message {

    /**
     * chunks : encrypted key/values
     */
    private final Map<String, byte[]> chunks;

    public EncryptChunkListResponse(Builder builder) {
        chunks = builder.chunks;
    }

    /**
     * Create {@link EncryptChunkListResponse} from json string.
     *
     * @param json Type converted by json
     * @return {@link EncryptChunkListResponse}
     */
    public static EncryptChunkListResponse fromJson(String json) {
        EncryptChunkListResponse response;
        try {
            response = GsonHelper.fromJson(json, EncryptChunkListResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            // Every listed parse failure is reported as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        // Parsing bypasses build, so this is the only place a json-read response is checked. An
        // empty object "{}" leaves chunks null and fails here.
        response.validate();
        return response;
    }

    /**
     * Returns {@link Builder} instance to create {@link EncryptChunkListResponse}.
     *
     * @param chunks chunks
     * @return {@link Builder}
     */
    public static Builder newBuilder(@NonNull Map<String, byte[]> chunks) {
        return new Builder(chunks);
    }

    /**
     * Returns the encrypted chunks.
     *
     * @return chunks
     */
    public Map<String, byte[]> getChunks() {
        return chunks;
    }

    /**
     * Serialize {@link EncryptChunkListResponse} class to json.
     *
     * @return EncryptChunkListResponse (json)
     */
    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * Check if {@link EncryptChunkListResponse} is valid or not.
     */
    @Override
    public void validate() {
        // Only emptiness of the map is checked. Individual keys and values are not inspected, so
        // {"a": null} passes.
        Preconditions.checkArgument((chunks == null || chunks.size() <= 0) ? false : true, "chunks is invalid");
    }

    /**
     * Builder for {@link EncryptChunkListResponse}.
     */
    public static final class Builder implements Message.Builder {
        private final Map<String, byte[]> chunks;

        /**
         * Not enforced: a null map is accepted here and rejected only by build.
         */
        private Builder(@NonNull Map<String, byte[]> chunks) {
            this.chunks = chunks;
        }

        /**
         * Creates a {@link EncryptChunkListResponse}.
         *
         * @return {@link EncryptChunkListResponse}
         */
        @Override
        public EncryptChunkListResponse build() {
            EncryptChunkListResponse response = new EncryptChunkListResponse(this);
            response.validate();
            return response;
        }
    }
}
