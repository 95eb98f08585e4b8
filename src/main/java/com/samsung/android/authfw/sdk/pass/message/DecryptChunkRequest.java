/*
 * Single-chunk counterpart of the chunk-list request: one string key, one byte-array value, and
 * the dkAccessToken, dk, nonce and avt byte arrays, held immutably. newBuilder collects the six
 * values, build constructs and validates, fromJson parses with GsonHelper and validates, and
 * toJson writes the fields back out. Every instance handed out has passed the same checks.
 */
package com.samsung.android.authfw.sdk.pass.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class DecryptChunkRequest implements Message {
    private final String key;
    private final byte[] value;
    private final byte[] dkAccessToken;
    private final byte[] dk;
    private final byte[] nonce;
    private final byte[] avt;

    private DecryptChunkRequest(DecryptChunkRequest.Builder builder) {
        key = builder.key;
        value = builder.value;
        dkAccessToken = builder.dkAccessToken;
        dk = builder.dk;
        nonce = builder.nonce;
        avt = builder.avt;
    }

    public String getKey() {
        return key;
    }

    public byte[] getValue() {
        return value;
    }

    public byte[] getDkAccessToken() {
        return dkAccessToken;
    }

    public byte[] getDk() {
        return dk;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public byte[] getAvt() {
        return avt;
    }

    /**
     * Wraps JsonSyntaxException, JsonIOException, NullPointerException and ClassCastException from
     * parsing in IllegalArgumentException, so malformed JSON and invalid field values both surface
     * as that one type.
     */
    public static DecryptChunkRequest fromJson(String json) {
        DecryptChunkRequest request;
        try {
            request = GsonHelper.fromJson(json, DecryptChunkRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        request.validate();
        return request;
    }

    public static Builder newBuilder(
            @NonNull String key,
            @NonNull byte[] value,
            @NonNull byte[] dkAccessToken,
            @NonNull byte[] dk,
            @NonNull byte[] nonce,
            @NonNull byte[] avt
    ) {
        return new DecryptChunkRequest.Builder(key, value, dkAccessToken, dk, nonce, avt);
    }

    public static final class Builder implements Message.Builder {
        private final String key;
        private final byte[] value;
        private final byte[] dkAccessToken;
        private final byte[] dk;
        private final byte[] nonce;
        private final byte[] avt;

        /**
         * Values are stored exactly as passed, with arrays kept by reference and not copied.
         */
        private Builder(@NonNull String key, @NonNull byte[] value, @NonNull byte[] dkAccessToken,
                @NonNull byte[] dk, @NonNull byte[] nonce, @NonNull byte[] avt) {
            this.key = key;
            this.value = value;
            this.dkAccessToken = dkAccessToken;
            this.dk = dk;
            this.nonce = nonce;
            this.avt = avt;
        }

        @Override
        public DecryptChunkRequest build() {
            DecryptChunkRequest request = new DecryptChunkRequest(this);
            request.validate();
            return request;
        }
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * Checks run in field order, and the first failing one decides the message.
     */
    @Override
    public void validate() {
        // TextUtils.isEmpty is true for both null and "", so either is rejected. The key is
        // spliced into the message, giving "key is invalid [null]" for a null key and "key is
        // invalid []" for an empty one.
        Preconditions.checkArgument(!TextUtils.isEmpty(key),
                "key is invalid [" + key + "]");
        // The byte arrays must be non-null and hold at least one byte; their contents are not
        // inspected.
        Preconditions.checkArgument(value != null && value.length > 0,
                "value is invalid");
        Preconditions.checkArgument(dkAccessToken != null && dkAccessToken.length > 0,
                "dkAccessToken is invalid");
        Preconditions.checkArgument(dk != null && dk.length > 0,
                "dk is invalid");
        Preconditions.checkArgument(nonce != null && nonce.length > 0,
                "nonce is invalid");
        Preconditions.checkArgument(avt != null && avt.length > 0,
                "avt is invalid");
    }
}
