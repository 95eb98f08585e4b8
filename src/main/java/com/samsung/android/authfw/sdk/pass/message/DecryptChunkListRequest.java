/*
 * Bundles a chunk-list decryption request: string keys, byte-array values, and the dkAccessToken,
 * dk, nonce and avt byte arrays, held as an immutable message. Instances come from newBuilder
 * followed by build, or from fromJson. Each path calls validate before returning, so a caller
 * never receives one with a null or empty field. toJson serializes the same fields through
 * GsonHelper's shared Gson, the inverse of fromJson.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class DecryptChunkListRequest implements Message {
    private final List<String> keys;
    private final List<byte[]> values;
    private final byte[] dkAccessToken;
    private final byte[] dk;
    private final byte[] nonce;
    private final byte[] avt;

    private DecryptChunkListRequest(DecryptChunkListRequest.Builder builder) {
        keys = builder.keys;
        values = builder.values;
        dkAccessToken = builder.dkAccessToken;
        dk = builder.dk;
        nonce = builder.nonce;
        avt = builder.avt;
    }

    public List<String> getKeys() {
        return keys;
    }

    public List<byte[]> getValues() {
        return values;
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
     * Any JsonSyntaxException, JsonIOException, NullPointerException or ClassCastException raised
     * while parsing becomes an IllegalArgumentException with the original as cause; validation
     * then runs on the parsed object.
     */
    public static DecryptChunkListRequest fromJson(String json) {
        DecryptChunkListRequest request;
        try {
            request = GsonHelper.fromJson(json, DecryptChunkListRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        request.validate();
        return request;
    }

    public static Builder newBuilder(
            @NonNull List<String> keys,
            @NonNull List<byte[]> values,
            @NonNull byte[] dkAccessToken,
            @NonNull byte[] dk,
            @NonNull byte[] nonce,
            @NonNull byte[] avt
    ) {
        return new DecryptChunkListRequest.Builder(keys, values, dkAccessToken, dk, nonce, avt);
    }

    public static final class Builder implements Message.Builder {
        private final List<String> keys;
        private final List<byte[]> values;
        private final byte[] dkAccessToken;
        private final byte[] dk;
        private final byte[] nonce;
        private final byte[] avt;

        /**
         * Stores the lists and arrays by reference, so mutating them before build changes what is
         * validated and sent.
         */
        private Builder(@NonNull List<String> keys, @NonNull List<byte[]> values, @NonNull byte[] dkAccessToken,
                @NonNull byte[] dk, @NonNull byte[] nonce, @NonNull byte[] avt) {
            this.keys = keys;
            this.values = values;
            this.dkAccessToken = dkAccessToken;
            this.dk = dk;
            this.nonce = nonce;
            this.avt = avt;
        }

        @Override
        public DecryptChunkListRequest build() {
            DecryptChunkListRequest request = new DecryptChunkListRequest(this);
            request.validate();
            return request;
        }
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * Each of the six fields must be non-null and non-empty, checked in declaration order, so an
     * empty keys list is reported before a null dk is looked at. Only the lists themselves are
     * checked, not their entries.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(keys != null && keys.size() > 0,
                "keys is invalid");
        Preconditions.checkArgument(values != null && values.size() > 0,
                "values is invalid");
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
