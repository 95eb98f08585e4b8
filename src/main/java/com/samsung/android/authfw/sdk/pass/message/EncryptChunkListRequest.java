package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import java.util.Map;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Request message for encrypting a list of key/value pairs.
 */
public class EncryptChunkListRequest implements Message {

    /**
     * keyValuePairs : paired data to be encrypted.
     */
    private final Map<String, byte[]> keyValuePairs;

    /**
     * dkAccessToken : access token for dk.
     */
    private final byte[] dkAccessToken;

    /**
     * dk : data to be used as an encryption key.
     */
    private final byte[] dk;

    /**
     * nonce : a nonce used with the data encryption key.
     */
    private final byte[] nonce;

    /**
     * Required like every other field here: validate rejects a null or zero-length avt.
     */
    private final byte[] avt;

    /**
     * Reached only from Builder.build, which validates right after construction.
     */
    private EncryptChunkListRequest(Builder builder) {
        keyValuePairs = builder.keyValuePairs;
        dkAccessToken = builder.dkAccessToken;
        dk = builder.dk;
        nonce = builder.nonce;
        avt = builder.avt;
    }

    /**
     * Create {@link EncryptChunkListRequest} from json string.
     *
     * @param json Type converted by json
     * @return {@link EncryptChunkListRequest}
     */
    public static EncryptChunkListRequest fromJson(String json) {
        EncryptChunkListRequest request;
        try {
            request = GsonHelper.fromJson(json, EncryptChunkListRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            // Each listed parse failure becomes an IllegalArgumentException, so callers catch one
            // exception type for malformed input whatever the parser threw.
            throw new IllegalArgumentException(e);
        }
        // Parsing does not go through the Builder, so without this call build's checks would be
        // skipped for messages read from json.
        request.validate();
        return request;
    }

    /**
     * Returns {@link Builder} instance to create {@link EncryptChunkListRequest}.
     *
     * @param keyValuePairs keyValuePairs
     * @param dkAccessToken dkAccessToken
     * @param dk            dk
     * @param nonce         nonce
     * @param avt           avt
     * @return {@link Builder}
     */
    public static Builder newBuilder(@NonNull Map<String, byte[]> keyValuePairs, @NonNull byte[] dkAccessToken, @NonNull byte[] dk, @NonNull byte[] nonce, @NonNull byte[] avt) {
        return new Builder(keyValuePairs, dkAccessToken, dk, nonce, avt);
    }

    /**
     * Returns the avt.
     *
     * @return avt
     */
    public byte[] getAvt() {
        return avt;
    }

    /**
     * Returns the dk (data to be used as an encryption key).
     *
     * @return dk
     */
    public byte[] getDk() {
        return dk;
    }

    /**
     * Returns the dkAccessToken.
     *
     * @return dkAccessToken
     */
    public byte[] getDkAccessToken() {
        return dkAccessToken;
    }

    /**
     * Returns the keyValuePairs to encrypt.
     *
     * @return keyValuePairs
     */
    public Map<String, byte[]> getKeyValuePairs() {
        return keyValuePairs;
    }

    /**
     * Returns the nonce.
     *
     * @return nonce
     */
    public byte[] getNonce() {
        return nonce;
    }

    /**
     * Serialize {@link EncryptChunkListRequest} class to json.
     *
     * @return EncryptChunkListRequest (json)
     */
    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * Check if {@link EncryptChunkListRequest} is valid or not.
     */
    @Override
    public void validate() {
        // Only the map's size is checked. A map with one entry passes even if that entry's key or
        // value is null or empty. Sizes and lengths are never negative, so "<= 0" here means
        // empty.
        Preconditions.checkArgument((keyValuePairs == null || keyValuePairs.size() <= 0) ? false : true, "keyValuePairs is invalid");
        Preconditions.checkArgument((dkAccessToken == null || dkAccessToken.length <= 0) ? false : true, "dkAccessToken is invalid");
        Preconditions.checkArgument((dk == null || dk.length <= 0) ? false : true, "dk is invalid");
        Preconditions.checkArgument((nonce == null || nonce.length <= 0) ? false : true, "nonce is invalid");
        Preconditions.checkArgument((avt == null || avt.length <= 0) ? false : true, "avt is invalid");
    }

    /**
     * Builder for {@link EncryptChunkListRequest}.
     */
    public static final class Builder implements Message.Builder {
        private final Map<String, byte[]> keyValuePairs;
        private final byte[] dkAccessToken;
        private final byte[] dk;
        private final byte[] nonce;
        private final byte[] avt;

        private Builder(@NonNull Map<String, byte[]> keyValuePairs, @NonNull byte[] dkAccessToken, @NonNull byte[] dk, @NonNull byte[] nonce, @NonNull byte[] avt) {
            this.keyValuePairs = keyValuePairs;
            this.dkAccessToken = dkAccessToken;
            this.dk = dk;
            this.nonce = nonce;
            this.avt = avt;
        }

        /**
         * Creates a {@link EncryptChunkListRequest}.
         *
         * @return {@link EncryptChunkListRequest}
         */
        @Override
        public EncryptChunkListRequest build() {
            // The rules are checked on the finished message rather than on the Builder, so built
            // and parsed messages go through the same validate.
            EncryptChunkListRequest request = new EncryptChunkListRequest(this);
            request.validate();
            return request;
        }
    }
}
