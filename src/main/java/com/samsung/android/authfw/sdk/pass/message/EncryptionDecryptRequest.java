/*
 * Carries the inputs of an EncryptionDecrypt call and moves them to and from JSON: encrypted data,
 * a device key handle, a nonce, a verification method, an optional auth token and optional
 * certificates. Instances come from one of two paths. The first is newBuilder, then an optional
 * setCertificates, then build. The second is fromJson. Both paths end in validate, so any instance
 * they return has non-empty required fields. The fields hold the arrays and list passed in by
 * reference, not copies, so later changes to them show through the getters and toJson.
 */
package com.samsung.android.authfw.sdk.pass.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Payload of the EncryptionDecrypt request
 */
public class EncryptionDecryptRequest implements Message {
    /**
     * The three arrays below and verificationMethod are required; validate rejects null and
     * zero-length values.
     */
    private final byte[] encryptedData;
    private final byte[] deviceKeyHandle;
    private final byte[] nonce;
    private final String verificationMethod;
    /**
     * Optional: validate never checks it, so it may be null or empty.
     */
    private final byte[] authToken;
    /**
     * Optional and may be null, but when present every element must be a non-null, non-empty
     * array.
     */
    private final List<byte[]> certificates;

    private EncryptionDecryptRequest(Builder builder) {
        this.encryptedData = builder.encryptedData;
        this.deviceKeyHandle = builder.deviceKeyHandle;
        this.nonce = builder.nonce;
        this.verificationMethod = builder.verificationMethod;
        this.authToken = builder.authToken;
        this.certificates = builder.certificates;
    }

    /**
     * Parses with GsonHelper and rethrows the listed parse, null and cast failures as
     * IllegalArgumentException, keeping the cause. Gson fills the fields without the builder, so
     * validate runs afterwards to apply the same rules as build.
     */
    public static EncryptionDecryptRequest fromJson(String json) {
        EncryptionDecryptRequest ro;
        try {
            ro = GsonHelper.fromJson(json, EncryptionDecryptRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException
                 | JsonIOException ex) {
            throw new IllegalArgumentException(ex);
        }
        ro.validate();
        return ro;
    }

    /**
     * Create new builder.
     *
     * @param encryptedData    not null
     * @param deviceKeyHandle  not null
     * @param nonce            not null
     * @param verificationMethod  not null
     * @param authToken           Nullable
     * @return non null builder
     */
    public static Builder newBuilder(
            @NonNull byte[] encryptedData,
            @NonNull byte[] deviceKeyHandle,
            @NonNull byte[] nonce,
            @NonNull String verificationMethod,
            @Nullable byte[] authToken) {
        return new Builder(encryptedData, deviceKeyHandle, nonce, verificationMethod, authToken);
    }

    public byte[] getAuthToken() {
        return authToken;
    }

    public byte[] getDeviceKeyHandle() {
        return deviceKeyHandle;
    }

    public byte[] getEncryptedData() {
        return encryptedData;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public String getVerificationMethod() {
        return verificationMethod;
    }

    /**
     * Returns the list given to setCertificates, or null when it was never set or the JSON had
     * none.
     */
    public List<byte[]> getcertificates() {
        return certificates;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(encryptedData != null && encryptedData.length > 0,
                "encryptedData is invalid");
        Preconditions.checkArgument(deviceKeyHandle != null && deviceKeyHandle.length > 0,
                "deviceKeyHandle is invalid");
        Preconditions.checkArgument(nonce != null && nonce.length > 0,
                "nonce is invalid");
        // TextUtils.isEmpty is true for both null and ""; the value is appended to the message, so
        // a null shows as "null".
        Preconditions.checkArgument(!TextUtils.isEmpty(verificationMethod),
                "verificationMethod is invalid : " + verificationMethod);
        // A null list is allowed, and an empty list passes because the loop never runs. Example: a
        // list of two arrays where the second has length 0 fails with certificates[1] is invalid.
        if (certificates != null) {
            for (int i = 0; i < certificates.size(); i++) {
                Preconditions.checkArgument(certificates.get(i) != null && certificates.get(i).length > 0,
                        String.format("certificates[%d] is invalid", i));
            }
        }
    }

    /**
     * Its constructor is private, so newBuilder is the only way in. The four required values are
     * fixed at creation. Only certificates can be set later, and a second setCertificates call
     * replaces the first.
     */
    public static final class Builder implements Message.Builder<EncryptionDecryptRequest> {
        private final byte[] encryptedData;
        private final byte[] deviceKeyHandle;
        private final byte[] nonce;
        private final String verificationMethod;
        private final byte[] authToken;
        private List<byte[]> certificates;

        private Builder(@NonNull byte[] encryptedData,
            @NonNull byte[] deviceKeyHandle,
            @NonNull byte[] nonce,
            @NonNull String verificationMethod,
            @Nullable byte[] authToken) {
            this.encryptedData = encryptedData;
            this.deviceKeyHandle = deviceKeyHandle;
            this.nonce = nonce;
            this.verificationMethod = verificationMethod;
            this.authToken = authToken;
        }

        public EncryptionDecryptRequest.Builder setCertificates(List<byte[]> certificates) {
            this.certificates = certificates;
            return this;
        }

        @Override
        public EncryptionDecryptRequest build() {
            final EncryptionDecryptRequest ro = new EncryptionDecryptRequest(this);
            // The @NonNull arguments are not checked when the builder is created; a null or
            // empty one is rejected only here.
            ro.validate();
            return ro;
        }

    }
}
