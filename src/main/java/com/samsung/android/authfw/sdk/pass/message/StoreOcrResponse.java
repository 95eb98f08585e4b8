/*
 * Carries one wrappedPortraitAesKey byte array as a JSON message. build() and fromJson validate it
 * as non-null and non-empty; the public constructor does not. StorePortraitRequest also has a
 * field by this name, and there too it must be non-empty.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class StoreOcrResponse implements Message {
    private final byte[] wrappedPortraitAesKey;

    public StoreOcrResponse(Builder builder) {
        this.wrappedPortraitAesKey = builder.wrappedPortraitAesKey;
    }

    public static StoreOcrResponse fromJson(String str) {
        try {
            // If the parse yields null, validate() throws NullPointerException inside the try, and
            // that is wrapped as IllegalArgumentException.
            StoreOcrResponse storeOcrResponse = GsonHelper.fromJson(str, StoreOcrResponse.class);
            storeOcrResponse.validate();
            return storeOcrResponse;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Builder newBuilder(@NonNull byte[] wrappedPortraitAesKey) {
        return new Builder(wrappedPortraitAesKey);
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
        byte[] wrappedPortraitAesKey = this.wrappedPortraitAesKey;
        // The error text names resultWrappedPortraitAesKey, while StorePortraitRequest reports its
        // field as wrappedPortraitAesKey, so the two failures can be told apart.
        Preconditions.checkArgument(wrappedPortraitAesKey != null && wrappedPortraitAesKey.length > 0, "resultWrappedPortraitAesKey is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] wrappedPortraitAesKey;

        public Builder(@NonNull byte[] wrappedPortraitAesKey) {
            // The array is stored by reference, so later changes the caller makes reach the built
            // message.
            this.wrappedPortraitAesKey = wrappedPortraitAesKey;
        }

        @Override
        public StoreOcrResponse build() {
            StoreOcrResponse storeOcrResponse = new StoreOcrResponse(this);
            storeOcrResponse.validate();
            return storeOcrResponse;
        }
    }
}
