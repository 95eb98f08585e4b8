/*
 * Holds the result of an account sign-in: a key handle, a hash and its signature, a list of
 * certificates, a signature algorithm name, and signed data with its signature. Instances come
 * either from the builder, which needs every field up front, or from JSON via fromJson. Both paths
 * run validate before returning, so a returned object has no null or empty field and no null or
 * empty certificate. toJson writes the same fields back out through the shared Gson instance.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AccountSignInResponse implements Message {
    private final byte[] keyHandle;

    private final byte[] hash;

    private final byte[] hashSignature;

    private final List<byte[]> certificates;

    private final String signatureAlgorithm;

    private final byte[] signData;

    private final byte[] signature;

    private AccountSignInResponse(Builder builder) {
        this.keyHandle = builder.keyHandle;
        this.hash = builder.hash;
        this.hashSignature = builder.hashSignature;
        this.certificates = builder.certificates;
        this.signatureAlgorithm = builder.signatureAlgorithm;
        this.signData = builder.signData;
        this.signature = builder.signature;
    }

    /**
     * Parse errors and the null-pointer and cast errors caught here are rethrown as
     * IllegalArgumentException. A parsed message must then still pass validate.
     */
    public static AccountSignInResponse fromJson(String jsonMessage) {
        AccountSignInResponse message;
        try {
            message = GsonHelper.fromJson(jsonMessage, AccountSignInResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        message.validate();
        return message;
    }

    public static Builder newBuilder(@NonNull byte[] keyHandle, @NonNull byte[] hash,
                                     @NonNull byte[] hashSignature, @NonNull List<byte[]> certificates,
                                     @NonNull String signatureAlgorithm, @NonNull byte[] signData,
                                     @NonNull byte[] signature) {
        return new Builder(keyHandle, hash, hashSignature, certificates, signatureAlgorithm, signData, signature);
    }

    /**
     * Returns the list held by this message itself, so changes made through it reach this object.
     */
    public List<byte[]> getCertificates() {
        return this.certificates;
    }

    public byte[] getHash() {
        return this.hash;
    }

    public byte[] getHashSignature() {
        return this.hashSignature;
    }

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
     * Checks run in field order and stop at the first failure, so the exception message names only
     * the first bad field.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(keyHandle != null && keyHandle.length > 0, "keyHandle is invalid");
        Preconditions.checkArgument(hash != null && hash.length > 0, "hash is invalid");
        Preconditions.checkArgument(hashSignature != null && hashSignature.length > 0, "hashSignature is invalid");
        // An empty list fails here as well as a null one. For example, a list of two certificates
        // whose second entry is a zero-length array passes this check but is rejected by the loop
        // below with "cert is invalid".
        if (certificates == null || certificates.size() == 0) {
            throw new IllegalArgumentException("certificates is invalid");
        }
        for (byte[] cert : certificates) {
            if (cert == null || cert.length == 0) {
                throw new IllegalArgumentException("cert is invalid");
            }
        }
        // A string of only spaces has a length above zero and passes; only null or "" is rejected.
        Preconditions.checkArgument(signatureAlgorithm != null && signatureAlgorithm.length() > 0, "signatureAlgorithm is invalid");
        Preconditions.checkArgument(signData != null && signData.length > 0, "signData is invalid");
        Preconditions.checkArgument(signature != null && signature.length > 0, "signature is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] keyHandle;
        private final byte[] hash;
        private final byte[] hashSignature;
        private final List<byte[]> certificates;
        private final String signatureAlgorithm;
        private final byte[] signData;
        private final byte[] signature;

        /**
         * Neither the list nor the arrays are copied, so the built message shares them with the
         * caller.
         */
        private Builder(@NonNull byte[] keyHandle, @NonNull byte[] hash,
                        @NonNull byte[] hashSignature, @NonNull List<byte[]> certificates,
                        @NonNull String signatureAlgorithm, @NonNull byte[] signData,
                        @NonNull byte[] signature) {
            this.keyHandle = keyHandle;
            this.hash = hash;
            this.hashSignature = hashSignature;
            this.certificates = certificates;
            this.signatureAlgorithm = signatureAlgorithm;
            this.signData = signData;
            this.signature = signature;
        }

        @Override
        public AccountSignInResponse build() {
            AccountSignInResponse message = new AccountSignInResponse(this);
            message.validate();
            return message;
        }
    }
}
