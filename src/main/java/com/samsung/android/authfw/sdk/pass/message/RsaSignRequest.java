/*
 * Holds the seven byte arrays of an RSA signing request: a digest, ak and dk each paired with an
 * access-token array, a nonce, and avt. An instance is made either with the builder, whose build()
 * validates, or with fromJson, which parses through GsonHelper and then validates. toJson writes
 * the fields with the same shared Gson instance. All seven arrays are required to be non-null and
 * non-empty, and validate() checks them in field order.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class RsaSignRequest implements Message {
    private final byte[] digest;
    private final byte[] akAccessToken;
    private final byte[] ak;
    private final byte[] dkAccessToken;
    private final byte[] dk;
    private final byte[] nonce;
    private final byte[] avt;

    /**
     * This constructor is public and only copies the builder's references. It does not validate,
     * so build() and fromJson are the paths that enforce the non-empty rule.
     */
    public RsaSignRequest(Builder builder) {
        this.digest = builder.digest;
        this.akAccessToken = builder.akAccessToken;
        this.ak = builder.ak;
        this.dkAccessToken = builder.dkAccessToken;
        this.dk = builder.dk;
        this.nonce = builder.nonce;
        this.avt = builder.avt;
    }

    /**
     * Gson sets the fields reflectively without this constructor, so validate() must follow. The
     * caught parse failures are rethrown as IllegalArgumentException with the original as the
     * cause.
     */
    public static RsaSignRequest fromJson(String json) {
        RsaSignRequest request;
        try {
            request = GsonHelper.fromJson(json, RsaSignRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        request.validate();

        return request;
    }

    /**
     * All seven parameters share one type, so passing ak and dk in swapped positions still
     * compiles and still passes validate(). Validation looks only at presence and length, never at
     * content.
     */
    public static Builder newBuilder(
            @NonNull byte[] digest,
            @NonNull byte[] akAccessToken,
            @NonNull byte[] ak,
            @NonNull byte[] dkAccessToken,
            @NonNull byte[] dk,
            @NonNull byte[] nonce,
            @NonNull byte[] avt) {
        return new Builder(digest, akAccessToken, ak, dkAccessToken, dk, nonce, avt);
    }

    public byte[] getAk() {
        return this.ak;
    }

    public byte[] getAkAccessToken() {
        return this.akAccessToken;
    }

    public byte[] getAvt() {
        return this.avt;
    }

    public byte[] getDigest() {
        return this.digest;
    }

    public byte[] getDk() {
        return this.dk;
    }

    public byte[] getDkAccessToken() {
        return this.dkAccessToken;
    }

    public byte[] getNonce() {
        return this.nonce;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // The checks follow field order, so an instance with both ak and avt empty reports "ak is
        // invalid" and never reaches the avt check.
        Preconditions.checkArgument(digest != null && digest.length > 0, "digest is invalid");
        Preconditions.checkArgument(akAccessToken != null && akAccessToken.length > 0, "akAccessToken is invalid");
        Preconditions.checkArgument(ak != null && ak.length > 0, "ak is invalid");
        Preconditions.checkArgument(dkAccessToken != null && dkAccessToken.length > 0, "dkAccessToken is invalid");
        Preconditions.checkArgument(dk != null && dk.length > 0, "dk is invalid");
        Preconditions.checkArgument(nonce != null && nonce.length > 0, "nonce is invalid");
        Preconditions.checkArgument(avt != null && avt.length > 0, "avt is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] digest;
        private final byte[] akAccessToken;
        private final byte[] ak;
        private final byte[] dkAccessToken;
        private final byte[] dk;
        private final byte[] nonce;
        private final byte[] avt;
        /**
         * The arrays are stored without checks, so a null or zero-length argument is detected only
         * when build() runs validate().
         */
        public Builder(
                @NonNull byte[] digest,
                @NonNull byte[] akAccessToken,
                @NonNull byte[] ak,
                @NonNull byte[] dkAccessToken,
                @NonNull byte[] dk,
                @NonNull byte[] nonce,
                @NonNull byte[] avt) {
            this.digest = digest;
            this.akAccessToken = akAccessToken;
            this.ak = ak;
            this.dkAccessToken = dkAccessToken;
            this.dk = dk;
            this.nonce = nonce;
            this.avt = avt;
        }

        @Override
        public RsaSignRequest build() {
            // Validating the constructed object rather than the builder lets this path share the
            // exact rules that fromJson applies.
            RsaSignRequest rsaSignRequest = new RsaSignRequest(this);
            rsaSignRequest.validate();
            return rsaSignRequest;
        }
    }
}
