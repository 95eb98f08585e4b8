/*
 * Carries a portrait payload for storage: encryptedPortraitData as a String plus two byte arrays,
 * ivData and wrappedPortraitAesKey. Messages are made through newBuilder(...).build() or fromJson,
 * and both run validate(), which needs all three values to be non-empty. Because the constructor
 * is private, there is no other route. toJson and fromJson go through GsonHelper.
 */
package com.samsung.android.authfw.sdk.pass.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class StorePortraitRequest implements Message {
    /**
     * This value is a String, unlike the two arrays, so validate() checks it with
     * TextUtils.isEmpty rather than a length test.
     */
    private final String encryptedPortraitData;
    private final byte[] ivData;
    private final byte[] wrappedPortraitAesKey;

    private StorePortraitRequest(Builder builder) {
        this.encryptedPortraitData = builder.encryptedPortraitData;
        this.ivData = builder.ivData;
        this.wrappedPortraitAesKey = builder.wrappedPortraitAesKey;
    }

    public static StorePortraitRequest fromJson(String str) {
        try {
            // Because validate() is inside the try, a null parse result makes it throw
            // NullPointerException, which is wrapped as IllegalArgumentException here.
            StorePortraitRequest storePortraitRequest = GsonHelper.fromJson(str, StorePortraitRequest.class);
            storePortraitRequest.validate();
            return storePortraitRequest;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Builder newBuilder(@NonNull String encryptedPortraitData, @NonNull byte[] ivData, @NonNull byte[] wrappedPortraitAesKey) {
        return new Builder(encryptedPortraitData, ivData, wrappedPortraitAesKey);
    }

    public String getEncryptedPortraitData() {
        return this.encryptedPortraitData;
    }

    public byte[] getIvData() {
        return this.ivData;
    }

    public byte[] getWrappedPortraitAesKey() {
        return this.wrappedPortraitAesKey;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Checks run in this order: encryptedPortraitData, then wrappedPortraitAesKey, then
        // ivData. That differs from the field and constructor order, so with both arrays empty the
        // error reports wrappedPortraitAesKey.
        Preconditions.checkArgument(!TextUtils.isEmpty(this.encryptedPortraitData), "encryptedPortraitData is invalid");
        byte[] wrappedPortraitAesKey = this.wrappedPortraitAesKey;
        Preconditions.checkArgument(wrappedPortraitAesKey != null && wrappedPortraitAesKey.length > 0, "wrappedPortraitAesKey is invalid");
        byte[] ivData = this.ivData;
        Preconditions.checkArgument(ivData != null && ivData.length > 0, "ivData is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final String encryptedPortraitData;
        private final byte[] ivData;
        private final byte[] wrappedPortraitAesKey;

        /**
         * Parameter order is encryptedPortraitData, ivData, wrappedPortraitAesKey. Swapping the
         * two byte[] arguments still compiles and still passes validate(), as long as both arrays
         * are non-empty.
         */
        public Builder(@NonNull String encryptedPortraitData, @NonNull byte[] ivData, @NonNull byte[] wrappedPortraitAesKey) {
            this.encryptedPortraitData = encryptedPortraitData;
            this.ivData = ivData;
            this.wrappedPortraitAesKey = wrappedPortraitAesKey;
        }

        @Override
        public StorePortraitRequest build() {
            StorePortraitRequest storePortraitRequest = new StorePortraitRequest(this);
            storePortraitRequest.validate();
            return storePortraitRequest;
        }
    }
}
