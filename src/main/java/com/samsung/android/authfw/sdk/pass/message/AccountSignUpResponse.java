/*
 * Holds the result of an account sign-up: a key handle, an assertion, a hash with its signature, a
 * signature algorithm name, and signed data with its signature. The builder takes all seven fields
 * in one call, the private constructor copies them over, and validate runs before build returns.
 * fromJson parses through GsonHelper and also calls validate, so both paths yield an object with
 * every field present and non-empty. toJson serializes the same fields.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AccountSignUpResponse implements Message {
    private final byte[] keyHandle;

    private final byte[] assertion;

    private final byte[] hash;

    private final byte[] hashSignature;

    private final String signatureAlgorithm;

    private final byte[] signData;

    private final byte[] signature;

    private AccountSignUpResponse(Builder builder) {
        this.keyHandle = builder.keyHandle;
        this.assertion = builder.assertion;
        this.hash = builder.hash;
        this.hashSignature = builder.hashSignature;
        this.signatureAlgorithm = builder.signatureAlgorithm;
        this.signData = builder.signData;
        this.signature = builder.signature;
    }

    /**
     * Errors raised while parsing are converted to IllegalArgumentException. A successful parse
     * that leaves a field null or empty is then rejected by validate.
     */
    public static AccountSignUpResponse fromJson(String jsonMessage) {
        AccountSignUpResponse message;
        try {
            message = GsonHelper.fromJson(jsonMessage, AccountSignUpResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        message.validate();
        return message;
    }

    public static Builder newBuilder(@NonNull byte[] keyHandle, @NonNull byte[] assertion,
                                     @NonNull byte[] hash, @NonNull byte[] hashSignature,
                                     @NonNull String signatureAlgorithm, @NonNull byte[] signData,
                                     @NonNull byte[] signature) {
        return new Builder(keyHandle, assertion, hash, hashSignature, signatureAlgorithm, signData, signature);
    }

    public byte[] getAssertion() {
        return this.assertion;
    }

    public byte[] getHash() {
        return this.hash;
    }

    public byte[] getHashSignature() {
        return this.hashSignature;
    }

    /**
     * Returns the stored array rather than a copy.
     */
    public byte[] getKeyHandle() {
        return this.keyHandle;
    }

    public byte[] getSignData() {
        return signData;
    }

    public byte[] getSignature() {
        return signature;
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    @Override
    public String toJson() { return GsonHelper.getGson().toJson(this); }

    /**
     * Each of the seven fields must be non-null and non-empty. The checks run in declaration order
     * and the first failure throws. For example, a message with both an empty assertion and an
     * empty signature reports only "assertion is invalid".
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(keyHandle != null && keyHandle.length > 0, "keyHandle is invalid");
        Preconditions.checkArgument(assertion != null && assertion.length > 0, "assertion is invalid");
        Preconditions.checkArgument(hash != null && hash.length > 0, "hash is invalid");
        Preconditions.checkArgument(hashSignature != null && hashSignature.length > 0, "hashSignature is invalid");
        // Any algorithm name with at least one character is accepted; its value is not compared
        // against a list.
        Preconditions.checkArgument(signatureAlgorithm != null && signatureAlgorithm.length() > 0, "signatureAlgorithm is invalid");
        Preconditions.checkArgument(signData != null && signData.length > 0, "signData is invalid");
        Preconditions.checkArgument(signature != null && signature.length > 0, "signature is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] keyHandle;
        private final byte[] assertion;
        private final byte[] hash;
        private final byte[] hashSignature;
        private final String signatureAlgorithm;
        private final byte[] signData;
        private final byte[] signature;

        /**
         * All arrays and the string are stored by reference, so the caller keeps sharing them with
         * the built message.
         */
        private Builder(@NonNull byte[] keyHandle, @NonNull byte[] assertion,
                        @NonNull byte[] hash, @NonNull byte[] hashSignature,
                        @NonNull String signatureAlgorithm, @NonNull byte[] signData,
                        @NonNull byte[] signature) {
            this.keyHandle = keyHandle;
            this.assertion = assertion;
            this.hash = hash;
            this.hashSignature = hashSignature;
            this.signatureAlgorithm = signatureAlgorithm;
            this.signData = signData;
            this.signature = signature;
        }

        /**
         * build cannot return a message that fails validate; it throws IllegalArgumentException
         * instead.
         */
        @Override
        public AccountSignUpResponse build() {
            AccountSignUpResponse message = new AccountSignUpResponse(this);
            message.validate();
            return message;
        }
    }
}
