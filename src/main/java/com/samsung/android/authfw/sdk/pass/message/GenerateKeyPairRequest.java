/*
 * Carries an algorithm name, a nonce and an authVerifyToken for a GenerateKeyPair call and
 * converts them to and from JSON. build and fromJson each call validate before returning, so a
 * returned object has a non-empty algorithm and two non-empty arrays. toJson writes the fields
 * through the Gson instance from GsonHelper. Values are stored as given, without copying.
 */
package com.samsung.android.authfw.sdk.pass.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Payload of the GenerateKeyPair request
 */
public class GenerateKeyPairRequest implements Message {
    private final String algorithm;
    private final byte[] nonce;
    private final byte[] authVerifyToken;

    private GenerateKeyPairRequest(Builder builder) {
        this.algorithm = builder.algorithm;
        this.nonce = builder.nonce;
        this.authVerifyToken = builder.authVerifyToken;
    }

    /**
     * Converts the listed Gson, null and cast failures to IllegalArgumentException, then validates
     * because Gson skips the builder's checks.
     */
    public static GenerateKeyPairRequest fromJson(String json) {
        GenerateKeyPairRequest ro = null;
        try {
            ro = GsonHelper.fromJson(json, GenerateKeyPairRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException ex) {
            throw new IllegalArgumentException(ex);
        }
        ro.validate();
        return ro;
    }

    /**
     * Create new builder.
     *
     * @param algorithm       not null
     * @param nonce           not null
     * @param authVerifyToken not null
     * @return non null builder
     */
    public static Builder newBuilder(
            @NonNull String algorithm,
            @NonNull byte[] nonce,
            @NonNull byte[] authVerifyToken) {
        return new Builder(algorithm, nonce, authVerifyToken);
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public byte[] getAuthVerifyToken() {
        return authVerifyToken;
    }

    public byte[] getNonce() {
        return nonce;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Only emptiness is checked, so any non-empty algorithm string is accepted here. The value
        // appears in brackets in the message; for example, "" gives algorithm is invalid [].
        Preconditions.checkArgument(!TextUtils.isEmpty(algorithm),
                "algorithm is invalid [" + algorithm + "]");
        Preconditions.checkArgument(nonce != null && nonce.length > 0,
                "nonce is invalid");
        Preconditions.checkArgument(authVerifyToken != null && authVerifyToken.length > 0,
                "authVerifyToken is invalid");
    }

    public static final class Builder implements Message.Builder<GenerateKeyPairRequest> {
        private final String algorithm;
        private final byte[] nonce;
        private final byte[] authVerifyToken;

        /**
         * Public, so it may be called directly instead of newBuilder. The arguments are stored as
         * given and not checked until build calls validate.
         */
        public Builder(@NonNull String algorithm, @NonNull byte[] nonce, @NonNull byte[] authVerifyToken) {
            this.algorithm = algorithm;
            this.nonce = nonce;
            this.authVerifyToken = authVerifyToken;

        }

        @Override
        public GenerateKeyPairRequest build() {
            final GenerateKeyPairRequest ro = new GenerateKeyPairRequest(this);
            ro.validate();
            return ro;
        }

    }
}
