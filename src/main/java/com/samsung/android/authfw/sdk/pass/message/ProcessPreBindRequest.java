/*
 * Holds the five inputs of a pre-bind processing request and converts them to and from JSON. An
 * instance is made in one of two ways. The builder's build() constructs it and then validates it,
 * and fromJson parses it through GsonHelper and then validates it. Both paths therefore enforce
 * the same rule: the four byte arrays must be non-null and non-empty. toJson writes the fields
 * through the same shared Gson instance, and the int algorithm value is carried without any check.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class ProcessPreBindRequest implements Message {
    private final byte[] nonce;
    private final byte[] authVerifyToken;
    private final byte[] accessToken;
    private final byte[] svcNonce;
    /**
     * validate() does not cover this field, so any int passes. A JSON document without this field
     * leaves it at 0, and 0 is accepted.
     */
    private final int publicKeyAlgorithm;

    private ProcessPreBindRequest(Builder builder) {
        this.nonce = builder.nonce;
        this.authVerifyToken = builder.authVerifyToken;
        this.accessToken = builder.accessToken;
        this.svcNonce = builder.svcNonce;
        this.publicKeyAlgorithm = builder.publicKeyAlgorithm;
    }

    /**
     * Gson fills the final fields by reflection instead of through the private constructor, so no
     * builder-side check has run yet. That is why validate() is called after parsing. Failures of
     * the four caught kinds are rethrown as IllegalArgumentException with the original kept as the
     * cause.
     */
    public static ProcessPreBindRequest fromJson(String json) {
        ProcessPreBindRequest request;
        try {
            request = GsonHelper.fromJson(json, ProcessPreBindRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        request.validate();

        return request;
    }

    /**
     * The arguments are only stored here. A null or empty array is not rejected until build()
     * calls validate().
     */
    public static Builder newBuilder(
            @NonNull byte[] nonce,
            @NonNull byte[] authVerifyToken,
            @NonNull byte[] accessToken,
            @NonNull byte[] svcNonce,
            @NonNull int publicKeyAlgorithm) {
        return new Builder(nonce, authVerifyToken, accessToken, svcNonce, publicKeyAlgorithm);
    }

    public byte[] getAccessToken() { return this.accessToken; }
    public byte[] getAuthVerifyToken() { return this.authVerifyToken; }
    public byte[] getNonce() { return this.nonce; }
    public byte[] getSvcNonce() { return this.svcNonce; }
    public int getPublicKeyAlgorithm() { return this.publicKeyAlgorithm; }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Each check needs a non-null array with at least one byte. The checks run in field order,
        // so if both nonce and svcNonce are empty, the reported message is "nonce is invalid".
        Preconditions.checkArgument(nonce != null && nonce.length > 0, "nonce is invalid");
        Preconditions.checkArgument(authVerifyToken != null && authVerifyToken.length > 0, "authVerifyToken is invalid");
        Preconditions.checkArgument(accessToken != null && accessToken.length > 0, "accessToken is invalid");
        Preconditions.checkArgument(svcNonce != null && svcNonce.length > 0, "svcNonce is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] nonce;
        private final byte[] authVerifyToken;
        private final byte[] accessToken;
        private final byte[] svcNonce;
        private final int publicKeyAlgorithm;

        public Builder(
                @NonNull byte[] nonce,
                @NonNull byte[] authVerifyToken,
                @NonNull byte[] accessToken,
                @NonNull byte[] svcNonce,
                @NonNull int publicKeyAlgorithm) {

            this.nonce = nonce;
            this.authVerifyToken = authVerifyToken;
            this.accessToken = accessToken;
            this.svcNonce = svcNonce;
            this.publicKeyAlgorithm = publicKeyAlgorithm;
        }

        @Override
        public ProcessPreBindRequest build() {
            // Validation runs on the built object, not on the builder's fields, so this path and
            // fromJson share one validate().
            ProcessPreBindRequest processPreBindRequest = new ProcessPreBindRequest(this);
            processPreBindRequest.validate();
            return processPreBindRequest;
        }
    }
}
