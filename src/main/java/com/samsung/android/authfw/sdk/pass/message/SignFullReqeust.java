/*
 * Packs five byte arrays and one int policy into a single JSON message. newBuilder and build pass
 * the six values through Builder to the private constructor, fromJson parses them from a string,
 * and both paths call validate before returning. validate requires each byte array to be non-null
 * and non-empty and does not check policy; toJson serializes the whole object through
 * GsonHelper.getGson().
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SignFullReqeust implements Message {
    private final byte[] nonce;

    private final byte[] avt;

    /**
     * Never checked by validate, so any int, zero or negative included, goes through.
     */
    private final int policy;

    private final byte[] accessToken;

    private final byte[] attestKeyKeyHandle;

    private final byte[] plainData;

    public static SignFullReqeust fromJson(String source) {
        // validation is done here
        SignFullReqeust instance = null;

        try {
            instance = GsonHelper.fromJson(source, SignFullReqeust.class);
        } catch (final JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            // Parse, null-pointer and cast failures come back as IllegalArgumentException with the
            // cause attached.
            throw new IllegalArgumentException(e);
        }

        // Applies the build-time checks to parsed input, so JSON lacking any of the five arrays is
        // rejected here.
        instance.validate();

        return instance;
    }

    /**
     * Policy sits third, between avt and accessToken, in both this method and the Builder
     * constructor; the five arrays share one type, so passing two in swapped order still compiles.
     */
    public static Builder newBuilder(
            @NonNull byte[] nonce,
            @NonNull byte[] avt,
            @NonNull int policy,
            @NonNull byte[] accessToken,
            @NonNull byte[] attestKeyKeyHandle,
            @NonNull byte[] plainData) {
        return new Builder(nonce, avt, policy, accessToken, attestKeyKeyHandle, plainData);
    }

    private SignFullReqeust(Builder builder) {
        this.nonce = builder.nonce;
        this.avt = builder.avt;
        this.policy = builder.policy;
        this.accessToken = builder.accessToken;
        this.attestKeyKeyHandle = builder.attestKeyKeyHandle;
        this.plainData = builder.plainData;
    }

    public byte[] getAccessToken() {
        return accessToken;
    }

    public byte[] getAttestKeyKeyHandle() {
        return attestKeyKeyHandle;
    }

    public byte[] getAvt() {
        return avt;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public byte[] getPlainData() {
        return plainData;
    }

    public int getPolicy() {
        return policy;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // One check per byte array in declaration order; a zero-length array such as new byte[0]
        // fails the same way as null.
        Preconditions.checkArgument(nonce != null && nonce.length > 0, "nonce is invalid");
        Preconditions.checkArgument(avt != null && avt.length > 0, "avt is invalid");
        Preconditions.checkArgument(accessToken != null && accessToken.length > 0, "accessToken is invalid");
        Preconditions.checkArgument(attestKeyKeyHandle != null && attestKeyKeyHandle.length > 0, "attestKeyKeyHandle is invalid");
        Preconditions.checkArgument(plainData != null && plainData.length > 0, "plainData is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] nonce;
        private final byte[] avt;
        private final int policy;
        private final byte[] accessToken;
        private final byte[] attestKeyKeyHandle;
        private final byte[] plainData;

        public Builder(
                @NonNull byte[] nonce,
                @NonNull byte[] avt,
                @NonNull int policy,
                @NonNull byte[] accessToken,
                @NonNull byte[] attestKeyKeyHandle,
                @NonNull byte[] plainData) {
            this.nonce = nonce;
            this.avt = avt;
            this.policy = policy;
            this.accessToken = accessToken;
            this.attestKeyKeyHandle = attestKeyKeyHandle;
            this.plainData = plainData;
        }

        @Override
        public SignFullReqeust build() {
            // The instance shares the builder's arrays by reference; no copy is made here.
            SignFullReqeust instance = new SignFullReqeust(this);
            instance.validate();
            return instance;
        }
    }
}
