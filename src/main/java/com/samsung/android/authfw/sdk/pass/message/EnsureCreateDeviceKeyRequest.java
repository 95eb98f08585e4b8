/*
 * Carries the dkAccessToken, nonce and avt for an EnsureCreateDeviceKey call and converts them to
 * and from JSON. Objects come from the builder's build or from fromJson. Both call validate before
 * returning, so all three arrays of a returned object are non-null and non-empty. toJson writes
 * the object's fields through the shared Gson instance from GsonHelper.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Payload of the EnsureCreateDeviceKey request.
 */
public class EnsureCreateDeviceKeyRequest implements Message {
    private final byte[] dkAccessToken;
    private final byte[] nonce;
    private final byte[] avt;

    private EnsureCreateDeviceKeyRequest(Builder builder) {
        this.dkAccessToken = builder.dkAccessToken;
        this.nonce = builder.nonce;
        this.avt = builder.avt;
    }

    /**
     * Gson fills the fields directly and skips the builder, so validate runs after parsing. Parse,
     * null and cast failures from GsonHelper become IllegalArgumentException with the original as
     * cause.
     */
    public static EnsureCreateDeviceKeyRequest fromJson(String json) {
        EnsureCreateDeviceKeyRequest ro;
        try {
            ro = GsonHelper.fromJson(json, EnsureCreateDeviceKeyRequest.class);
        } catch (JsonSyntaxException | NullPointerException
                | ClassCastException | JsonIOException ex) {
            throw new IllegalArgumentException(ex);
        }
        ro.validate();
        return ro;
    }

    /**
     * Create new builder.
     *
     * @param dkAccessToken not null
     * @param nonce         not null
     * @param avt           not null
     * @return non null builder
     */
    public static Builder newBuilder(
            @NonNull byte[] dkAccessToken,
            @NonNull byte[] nonce,
            @NonNull byte[] avt) {
        return new Builder(dkAccessToken, nonce, avt);
    }

    public byte[] getAvt() {
        return avt;
    }

    public byte[] getDkAccessToken() {
        return dkAccessToken;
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
        // Each array must be non-null with a length above zero. A zero-length array fails just as
        // null does, so an empty nonce is rejected even when the token is valid.
        Preconditions.checkArgument(dkAccessToken != null && dkAccessToken.length > 0,
                "dkAccessToken is invalid");
        Preconditions.checkArgument(nonce != null && nonce.length > 0,
                "nonce is invalid");
        Preconditions.checkArgument(avt != null && avt.length > 0,
                "avt is invalid");
    }

    public static final class Builder implements Message.Builder<EnsureCreateDeviceKeyRequest> {
        private final byte[] dkAccessToken;
        private final byte[] nonce;
        private final byte[] avt;

        /**
         * Unlike the decrypt and encrypt builders, this constructor is public, so new Builder(...)
         * works the same as newBuilder. The arrays are stored as given and nothing is checked
         * until build.
         */
        public Builder(@NonNull byte[] dkAccessToken,
            @NonNull byte[] nonce,
            @NonNull byte[] avt) {
            this.dkAccessToken = dkAccessToken;
            this.nonce = nonce;
            this.avt = avt;

        }

        @Override
        public EnsureCreateDeviceKeyRequest build() {
            final EnsureCreateDeviceKeyRequest ro = new EnsureCreateDeviceKeyRequest(this);
            ro.validate();
            return ro;
        }

    }
}
