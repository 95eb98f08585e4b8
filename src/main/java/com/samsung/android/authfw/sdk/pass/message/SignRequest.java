/*
 * Bundles the inputs of one signing operation: an algorithm name, plainData, a wrappedPrivateKey
 * with its rawPublicKey, a nonce, an authVerifyToken, an int keyPolicy and an allowMultiMatch
 * flag. Messages are made through newBuilder(...).build() or fromJson, and each of these calls
 * validate(). validate() requires the string and the five arrays to be non-empty, but it leaves
 * keyPolicy and allowMultiMatch unchecked. toJson and fromJson both use GsonHelper, so the JSON
 * form goes through one Gson setup in both directions.
 */
package com.samsung.android.authfw.sdk.pass.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SignRequest implements Message {
    private final String algorithm;
    private final byte[] plainData;
    private final byte[] wrappedPrivateKey;
    private final byte[] rawPublicKey;
    private final byte[] nonce;
    private final byte[] authVerifyToken;
    /**
     * Any int is accepted, because validate() never checks this field. JSON input without this key
     * leaves it at 0.
     */
    private final int keyPolicy;
    /**
     * This flag is also unchecked; when it is absent from the JSON it stays false.
     */
    private final boolean allowMultiMatch;

    private SignRequest(Builder builder) {
        this.algorithm = builder.algorithm;
        this.plainData = builder.plainData;
        this.wrappedPrivateKey = builder.wrappedPrivateKey;
        this.rawPublicKey = builder.rawPublicKey;
        this.nonce = builder.nonce;
        this.authVerifyToken = builder.authVerifyToken;
        this.keyPolicy = builder.keyPolicy;
        this.allowMultiMatch = builder.allowMultiMatch;
    }

    /**
     * Only parse errors are wrapped as IllegalArgumentException. validate() is outside the try, so
     * its failures propagate as Preconditions throws them.
     */
    public static SignRequest fromJson(String str) {
        SignRequest signRequest;
        try {
            // Parsing bypasses the Builder, so the validate() call after the catch is what rejects
            // missing or empty fields.
            signRequest = GsonHelper.fromJson(str, SignRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        signRequest.validate();
        return signRequest;
    }

    public static Builder newBuilder(@NonNull String algorithm, @NonNull byte[] plainData, @NonNull byte[] wrappedPrivateKey, @NonNull byte[] rawPublicKey, @NonNull byte[] nonce, @NonNull byte[] authVerifyToken, int keyPolicy, boolean allowMultiMatch) {
        // Argument order is algorithm, plainData, wrappedPrivateKey, rawPublicKey, nonce,
        // authVerifyToken, keyPolicy, allowMultiMatch. The Builder declares its fields in a
        // different order, so match arguments by this signature, not by the field list.
        return new Builder(algorithm, plainData, wrappedPrivateKey, rawPublicKey, nonce, authVerifyToken, keyPolicy, allowMultiMatch);
    }

    public String getAlgorithm() {
        return this.algorithm;
    }

    public boolean getAllowMultiMatch() {
        return this.allowMultiMatch;
    }

    public byte[] getAuthVerifyToken() {
        return this.authVerifyToken;
    }

    public int getKeyPolicy() {
        return this.keyPolicy;
    }

    public byte[] getNonce() {
        return this.nonce;
    }

    public byte[] getPlainData() {
        return this.plainData;
    }

    public byte[] getRawPublicKey() {
        return this.rawPublicKey;
    }

    public byte[] getWrappedPrivateKey() {
        return this.wrappedPrivateKey;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // TextUtils.isEmpty rejects both null and the empty string. The value is appended to the
        // message, so an empty algorithm gives "algorithm is invalid : " and a null one gives
        // "algorithm is invalid : null".
        Preconditions.checkArgument(!TextUtils.isEmpty(this.algorithm), "algorithm is invalid : " + this.algorithm);
        // The five arrays are checked in this order, and the first null or empty one decides the
        // message. For example, an empty nonce together with a null authVerifyToken reports nonce.
        byte[] plainData = this.plainData;
        Preconditions.checkArgument(plainData != null && plainData.length > 0, "plainData is invalid");
        byte[] wrappedPrivateKey = this.wrappedPrivateKey;
        Preconditions.checkArgument(wrappedPrivateKey != null && wrappedPrivateKey.length > 0, "wrappedPrivateKey is invalid");
        byte[] rawPublicKey = this.rawPublicKey;
        Preconditions.checkArgument(rawPublicKey != null && rawPublicKey.length > 0, "rawPublicKey is invalid");
        byte[] nonce = this.nonce;
        Preconditions.checkArgument(nonce != null && nonce.length > 0, "nonce is invalid");
        byte[] authVerifyToken = this.authVerifyToken;
        Preconditions.checkArgument(authVerifyToken != null && authVerifyToken.length > 0, "authVerifyToken is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final String algorithm;
        private final boolean allowMultiMatch;
        private final byte[] authVerifyToken;
        private final byte[] plainData;
        private final byte[] rawPublicKey;
        private final byte[] nonce;
        private final int keyPolicy;
        private final byte[] wrappedPrivateKey;

        public Builder(@NonNull String algorithm, @NonNull byte[] plainData, @NonNull byte[] wrappedPrivateKey, @NonNull byte[] rawPublicKey, @NonNull byte[] nonce, @NonNull byte[] authVerifyToken, int keyPolicy, boolean allowMultiMatch) {
            this.algorithm = algorithm;
            this.plainData = plainData;
            this.wrappedPrivateKey = wrappedPrivateKey;
            this.rawPublicKey = rawPublicKey;
            this.nonce = nonce;
            this.authVerifyToken = authVerifyToken;
            this.keyPolicy = keyPolicy;
            this.allowMultiMatch = allowMultiMatch;
        }

        @Override
        public SignRequest build() {
            // Validation runs on the finished message, so a Builder holding bad values throws here
            // rather than when the Builder is constructed.
            SignRequest signRequest = new SignRequest(this);
            signRequest.validate();
            return signRequest;
        }
    }
}
