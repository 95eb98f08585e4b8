/*
 * Carries the plain data and device key handle for an EncryptionEncrypt call and converts them to
 * and from JSON. Instances are made either by newBuilder then build, or by fromJson. Both paths
 * run validate, so a returned instance holds two non-null, non-empty arrays. The arrays are kept
 * by reference, not copied.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Payload of the EncryptionEncrypt request
 */
public class EncryptionEncryptRequest implements Message {
    private final byte[] plainData;
    private final byte[] deviceKeyHandle;

    private EncryptionEncryptRequest(Builder builder) {
        this.plainData = builder.plainData;
        this.deviceKeyHandle = builder.deviceKeyHandle;
    }

    /**
     * Wraps the listed Gson, null and cast failures in IllegalArgumentException. The object Gson
     * creates bypasses the builder, so validate applies the same checks that build does.
     */
    public static EncryptionEncryptRequest fromJson(String json) {
        EncryptionEncryptRequest ro;
        try {
            ro = GsonHelper.fromJson(json, EncryptionEncryptRequest.class);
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
     * @param plainData  not null
     * @param deviceKeyHandle not null
     * @return non null builder
     */
    public static Builder newBuilder(@NonNull byte[] plainData, @NonNull byte[] deviceKeyHandle) {
        return new Builder(plainData, deviceKeyHandle);
    }

    public byte[] getDeviceKeyHandle() {
        return deviceKeyHandle;
    }

    public byte[] getPlainData() {
        return plainData;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Both checks reject null and length 0 alike. A zero-length plainData is as invalid as a
        // missing one.
        Preconditions.checkArgument(plainData != null && plainData.length > 0,
            "plainData is invalid");
        Preconditions.checkArgument(deviceKeyHandle != null && deviceKeyHandle.length > 0,
            "deviceKeyHandle is invalid");
    }

    /**
     * Holds the two arrays until build. Its constructor is private, so newBuilder is the only
     * entry point, and nothing is checked before build.
     */
    public static final class Builder implements Message.Builder<EncryptionEncryptRequest> {
        private final byte[] plainData;
        private final byte[] deviceKeyHandle;

        private Builder(@NonNull byte[] plainData,
            @NonNull byte[] deviceKeyHandle) {
            this.plainData = plainData;
            this.deviceKeyHandle = deviceKeyHandle;
        }

        @Override
        public EncryptionEncryptRequest build() {
            final EncryptionEncryptRequest ro = new EncryptionEncryptRequest(this);
            ro.validate();
            return ro;
        }

    }
}
