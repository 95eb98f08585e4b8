/*
 * Message bundling five byte arrays: akAccessToken, dkAccessToken, dk, nonce and avt. Builder and
 * fromJson both return only after validate, which requires every one of the five arrays to be
 * non-null and non-empty. toJson serializes all five through GsonHelper. The arrays are held by
 * reference, so the getters hand back the same arrays that were passed in or parsed.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class CreateRsaKeysRequest implements Message {

    private final byte[] akAccessToken;
    private final byte[] dkAccessToken;
    private final byte[] dk;
    private final byte[] nonce;
    private final byte[] avt;

    private CreateRsaKeysRequest(Builder builder) {
        this.akAccessToken = builder.akAccessToken;
        this.dkAccessToken = builder.dkAccessToken;
        this.dk = builder.dk;
        this.nonce = builder.nonce;
        this.avt = builder.avt;
    }

    /**
     * Parse errors are rethrown as IllegalArgumentException with the cause. validate then runs
     * because the parsed fields never passed through Builder.
     */
    public static CreateRsaKeysRequest fromJson(String jsonPayload) {
        CreateRsaKeysRequest ret;
        try {
            ret = GsonHelper.fromJson(jsonPayload, CreateRsaKeysRequest.class);
        } catch (JsonSyntaxException | NullPointerException |
                ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        ret.validate();
        return ret;
    }

    /**
     * Argument order matters because all five parameters are byte[]. Swapping two of them still
     * compiles and still passes validate, as long as both arrays are non-empty.
     */
    public static Builder newBuilder(@NonNull byte[] akAccessToken, @NonNull byte[] dkAccessToken,
            @NonNull byte[] dk, @NonNull byte[] nonce, @NonNull byte[] avt) {
        return new Builder(akAccessToken, dkAccessToken, dk, nonce, avt);
    }

    public byte[] getAkAccessToken() {
        return akAccessToken;
    }

    public byte[] getAvt() {
        return avt;
    }

    public byte[] getDk() {
        return dk;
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
        // Each field has its own message, and the checks run in the order akAccessToken,
        // dkAccessToken, dk, nonce, avt. The reported message names the first field in that order
        // that fails.
        Preconditions.checkArgument(akAccessToken != null && akAccessToken.length > 0,
                "akAccessToken is invalid");
        Preconditions.checkArgument(dkAccessToken != null && dkAccessToken.length > 0,
                "dkAccessToken is invalid");
        Preconditions.checkArgument(dk != null && dk.length > 0,
                "dk is invalid");
        Preconditions.checkArgument(nonce != null && nonce.length > 0,
                "nonce is invalid");
        Preconditions.checkArgument(avt != null && avt.length > 0,
                "avt is invalid");
    }

    public static final class Builder implements Message.Builder {

        private final byte[] akAccessToken;
        private final byte[] dkAccessToken;
        private final byte[] dk;
        private final byte[] nonce;
        private final byte[] avt;

        /**
         * This Builder constructor is public, so callers can create a Builder directly instead of
         * using newBuilder, and build still validates either way.
         */
        public Builder(@NonNull byte[] akAccessToken, @NonNull byte[] dkAccessToken,
                @NonNull byte[] dk, @NonNull byte[] nonce, @NonNull byte[] avt) {
            this.akAccessToken = akAccessToken;
            this.dkAccessToken = dkAccessToken;
            this.dk = dk;
            this.nonce = nonce;
            this.avt = avt;
        }

        @Override
        public CreateRsaKeysRequest build() {
            CreateRsaKeysRequest ret = new CreateRsaKeysRequest(this);
            ret.validate();
            return ret;
        }
    }
}
