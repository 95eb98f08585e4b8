package com.samsung.android.authfw.sdk.pass.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Request message for creating an encryption nonce.
 */
public class EncryptionCreateNonceRequest implements Message {

    /**
     * nonce : a unique value used in the request.
     */
    private final byte[] nonce;

    /**
     * verificationMethod : verification method
     */
    private final String verificationMethod;

    private EncryptionCreateNonceRequest(Builder builder) {
        nonce = builder.nonce;
        verificationMethod = builder.verificationMethod;
    }

    /**
     * Returns {@link Builder} instance to create {@link EncryptionCreateNonceRequest}.
     *
     * @param nonce              nonce
     * @param verificationMethod verificationMethod
     * @return {@link Builder}
     */
    public static Builder newBuilder(@NonNull byte[] nonce, @NonNull String verificationMethod) {
        return new Builder(nonce, verificationMethod);
    }

    /**
     * Create {@link EncryptionCreateNonceRequest} from json string.
     *
     * @param json Type converted by json
     * @return {@link EncryptionCreateNonceRequest}
     */
    public static EncryptionCreateNonceRequest fromJson(String json) {
        EncryptionCreateNonceRequest request;
        try {
            request = GsonHelper.fromJson(json, EncryptionCreateNonceRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            // All listed parse failures become IllegalArgumentException, with the parser's
            // exception kept as cause.
            throw new IllegalArgumentException(e);
        }
        // Parsing skips the Builder, so json input is held to build's rules only by this call.
        request.validate();
        return request;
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
     * Returns the verificationMethod.
     *
     * @return verificationMethod
     */
    public String getVerificationMethod() {
        return verificationMethod;
    }

    /**
     * Serialize {@link EncryptionCreateNonceRequest} class to json.
     *
     * @return EncryptionCreateNonceRequest (json)
     */
    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * Check if {@link EncryptionCreateNonceRequest} is valid or not.
     */
    @Override
    public void validate() {
        // nonce is checked first, so a request with both fields bad reports the nonce message.
        Preconditions.checkArgument((nonce == null || nonce.length <= 0) ? false : true, "nonce is invalid");
        // TextUtils.isEmpty rejects null and "" but accepts whitespace such as " ". The value is
        // appended to the message, e.g. "verificationMethod is invalid : null".
        Preconditions.checkArgument(TextUtils.isEmpty(verificationMethod) ? false : true, "verificationMethod is invalid : " + verificationMethod);
    }

    /**
     * Builder for {@link EncryptionCreateNonceRequest}.
     */
    public static final class Builder implements Message.Builder {
        private final byte[] nonce;
        private final String verificationMethod;

        private Builder(@NonNull byte[] nonce, @NonNull String verificationMethod) {
            this.nonce = nonce;
            this.verificationMethod = verificationMethod;
        }

        /**
         * Creates a {@link EncryptionCreateNonceRequest}.
         *
         * @return {@link EncryptionCreateNonceRequest}
         */
        @Override
        public EncryptionCreateNonceRequest build() {
            // Validated before returning, so a Builder never hands out a request that fromJson
            // would refuse.
            EncryptionCreateNonceRequest request = new EncryptionCreateNonceRequest(this);
            request.validate();
            return request;
        }
    }
}
