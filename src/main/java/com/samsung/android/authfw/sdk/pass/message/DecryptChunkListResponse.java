/*
 * Holds the list of byte-array chunks returned for a chunk-list decryption as an immutable
 * message. It is created through newBuilder and build or parsed with fromJson, and sent out with
 * toJson. Both creation paths call validate, which requires the list to be non-null with at least
 * one element; the elements themselves are not checked.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class DecryptChunkListResponse implements Message {
    private final List<byte[]> chunks;

    public DecryptChunkListResponse(DecryptChunkListResponse.Builder builder) {
        chunks = builder.chunks;
    }

    public List<byte[]> getChunks() {
        return chunks;
    }

    /**
     * Parse failures are turned into IllegalArgumentException with the cause kept, then the parsed
     * list is validated.
     */
    public static DecryptChunkListResponse fromJson(String json) {
        DecryptChunkListResponse response;

        try {
            response = GsonHelper.fromJson(json, DecryptChunkListResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        response.validate();
        return response;
    }

    public static Builder newBuilder(@NonNull List<byte[]> chunks) {
        return new DecryptChunkListResponse.Builder(chunks);
    }

    public static final class Builder implements Message.Builder {
        private final List<byte[]> chunks;

        /**
         * The list is kept by reference, so changes the caller makes to it after building show
         * through the message.
         */
        private Builder(@NonNull List<byte[]> chunks) {
            this.chunks = chunks;
        }

        @Override
        public DecryptChunkListResponse build() {
            DecryptChunkListResponse response = new DecryptChunkListResponse(this);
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
        Preconditions.checkArgument(chunks != null && chunks.size() > 0,
                "chunks is invalid");
    }
}
