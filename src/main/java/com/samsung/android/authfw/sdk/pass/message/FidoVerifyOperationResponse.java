/*
 * Carries the two tokens returned for a FidoVerifyOperation request, authAuthToken and
 * cryptoAuthToken, and converts them to and from JSON. Whether built with the builder or parsed
 * with fromJson, the object goes through validate. Any object returned therefore has both arrays
 * non-null and non-empty. The arrays are held by reference, so the getters return the same arrays
 * the caller passed in.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Payload of the {@link FidoVerifyOperationRequest} response.
 */
public class FidoVerifyOperationResponse implements Message {
    private final byte[] authAuthToken;
    private final byte[] cryptoAuthToken;

    private FidoVerifyOperationResponse(Builder builder) {
        this.authAuthToken = builder.authAuthToken;
        this.cryptoAuthToken = builder.cryptoAuthToken;

    }

    /**
     * Gson sets the fields without the builder, so validate reruns the build checks. The listed
     * parse, null and cast errors become IllegalArgumentException.
     */
    public static FidoVerifyOperationResponse fromJson(String json) {
        FidoVerifyOperationResponse ro = null;
        try {
            ro = GsonHelper.fromJson(json, FidoVerifyOperationResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException ex) {
            throw new IllegalArgumentException(ex);
        }
        ro.validate();
        return ro;
    }

    public static Builder newBuilder(@NonNull byte[] authAuthToken, @NonNull byte[] cryptoAuthToken) {
        return new Builder(authAuthToken, cryptoAuthToken);
    }

    public byte[] getAuthAuthToken() {
        return authAuthToken;
    }

    public byte[] getCryptoAuthToken() {
        return cryptoAuthToken;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Both tokens are required. A response with authAuthToken set but cryptoAuthToken empty is
        // rejected by the second check.
        Preconditions.checkArgument(authAuthToken != null && authAuthToken.length > 0,
                "authAuthToken is invalid");
        Preconditions.checkArgument(cryptoAuthToken != null && cryptoAuthToken.length > 0,
                "cryptoAuthToken is invalid");
    }

    public static final class Builder implements Message.Builder<FidoVerifyOperationResponse> {
        private final byte[] authAuthToken;
        private final byte[] cryptoAuthToken;

        /**
         * Public constructor. Argument order matters: both parameters are byte arrays, and
         * swapping them still passes validate.
         */
        public Builder(@NonNull byte[] authAuthToken, @NonNull byte[] cryptoAuthToken) {
            this.authAuthToken = authAuthToken;
            this.cryptoAuthToken = cryptoAuthToken;

        }

        @Override
        public FidoVerifyOperationResponse build() {
            final FidoVerifyOperationResponse ro = new FidoVerifyOperationResponse(this);
            ro.validate();
            return ro;
        }

    }
}
