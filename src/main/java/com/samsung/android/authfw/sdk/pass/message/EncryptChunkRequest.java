package com.samsung.android.authfw.sdk.pass.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Request message for encrypting a single key/value pair.
 */
public class EncryptChunkRequest implements Message {

    /**
     * key : identifier of key value pair to be encrypted
     */
    private final String key;

    /**
     * value : data to be encrypted with dk
     */
    private final byte[] value;

    /**
     * dkAccessToken : access token for dk.
     */
    private final byte[] dkAccessToken;

    /**
     * dk : data to be used as an encryption key
     */
    private final byte[] dk;

    /**
     * nonce : a nonce used with the data encryption key.
     */
    private final byte[] nonce;

    /**
     * Required like the other fields: validate rejects a null or zero-length avt.
     */
    private final byte[] avt;

    private EncryptChunkRequest(Builder builder) {
        key = builder.key;
        value = builder.value;
        dkAccessToken = builder.dkAccessToken;
        dk = builder.dk;
        nonce = builder.nonce;
        avt = builder.avt;
    }

    /**
     * Create {@link EncryptChunkRequest} from json string.
     *
     * @param json Type converted by json
     * @return {@link EncryptChunkRequest}
     */
    public static EncryptChunkRequest fromJson(String json) {
        EncryptChunkRequest request;
        try {
            request = GsonHelper.fromJson(json, EncryptChunkRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            // Parse failures of any listed kind reach callers as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        // Parsing does not use the Builder, so this repeats build's checks for json input. A json
        // missing "value" ends up rejected here.
        request.validate();
        return request;
    }

    /**
     * Returns {@link Builder} instance to create {@link EncryptChunkRequest}.
     *
     * @param key           key
     * @param value         value
     * @param dkAccessToken dkAccessToken
     * @param dk            dk
     * @param nonce         nonce
     * @param avt           avt
     * @return {@link Builder}
     */
    public static Builder newBuilder(@NonNull String key, @NonNull byte[] value, @NonNull byte[] dkAccessToken, @NonNull byte[] dk, @NonNull byte[] nonce, @NonNull byte[] avt) {
        return new Builder(key, value, dkAccessToken, dk, nonce, avt);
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
     * Returns the key to encrypt.
     *
     * @return key
     */
    public String getKey() {
        return key;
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
     * Returns the value to encrypt with dk.
     *
     * @return value
     */
    public byte[] getValue() {
        return value;
    }

    /**
     * Serialize {@link EncryptChunkRequest} class to json.
     *
     * @return EncryptChunkRequest (json)
     */
    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * Check if {@link EncryptChunkRequest} is valid or not.
     */
    @Override
    public void validate() {
        // TextUtils.isEmpty treats null and "" alike, so both fail. The message shows the value,
        // e.g. "key is invalid [null]" or "key is invalid []". A key of only spaces passes.
        Preconditions.checkArgument(TextUtils.isEmpty(key) ? false : true, "key is invalid [" + key + "]");
        // Every byte array must be non-null and at least one byte long. Checks run in field order,
        // so when several fields are bad, key's message comes first.
        Preconditions.checkArgument((value == null || value.length <= 0) ? false : true, "value is invalid");
        Preconditions.checkArgument((dkAccessToken == null || dkAccessToken.length <= 0) ? false : true, "dkAccessToken is invalid");
        Preconditions.checkArgument((dk == null || dk.length <= 0) ? false : true, "dk is invalid");
        Preconditions.checkArgument((nonce == null || nonce.length <= 0) ? false : true, "nonce is invalid");
        Preconditions.checkArgument((avt == null || avt.length <= 0) ? false : true, "avt is invalid");
    }

    /**
     * Builder for {@link EncryptChunkRequest}.
     */
    public static final class Builder implements Message.Builder {
        private final String key;
        private final byte[] value;
        private final byte[] dkAccessToken;
        private final byte[] dk;
        private final byte[] nonce;
        private final byte[] avt;

        private Builder(@NonNull String key, @NonNull byte[] value, @NonNull byte[] dkAccessToken, @NonNull byte[] dk, @NonNull byte[] nonce, @NonNull byte[] avt) {
            this.key = key;
            this.value = value;
            this.dkAccessToken = dkAccessToken;
            this.dk = dk;
            this.nonce = nonce;
            this.avt = avt;
        }

        /**
         * Creates a {@link EncryptChunkRequest}.
         *
         * @return {@link EncryptChunkRequest}
         */
        @Override
        public EncryptChunkRequest build() {
            // Validated after construction so a Builder never returns a message that fromJson
            // would refuse.
            EncryptChunkRequest request = new EncryptChunkRequest(this);
            request.validate();
            return request;
        }
    }
}
