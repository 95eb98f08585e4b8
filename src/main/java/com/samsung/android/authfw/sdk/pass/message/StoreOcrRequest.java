/*
 * Wraps one ocrData byte array as a JSON message and requires it to be non-null and non-empty,
 * whether it comes from the Builder or from fromJson. Because the constructor is private, build()
 * and fromJson are the only ways in, and each of them runs validate().
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class StoreOcrRequest implements Message {
    private final byte[] ocrData;

    private StoreOcrRequest(Builder builder) {
        this.ocrData = builder.ocrData;
    }

    public static StoreOcrRequest fromJson(String str) {
        try {
            // validate() runs inside the try, so a NullPointerException from calling it on a null
            // parse result is wrapped along with parse errors.
            StoreOcrRequest storeOcrRequest = GsonHelper.fromJson(str, StoreOcrRequest.class);
            storeOcrRequest.validate();
            return storeOcrRequest;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Builder newBuilder(@NonNull byte[] ocrData) {
        return new Builder(ocrData);
    }

    public byte[] getOcrData() {
        return this.ocrData;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        byte[] ocrData = this.ocrData;
        // A zero-length ocrData fails the same way as null does.
        Preconditions.checkArgument(ocrData != null && ocrData.length > 0, "ocrData is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] ocrData;

        public Builder(@NonNull byte[] ocrData) {
            this.ocrData = ocrData;
        }

        @Override
        public StoreOcrRequest build() {
            StoreOcrRequest storeOcrRequest = new StoreOcrRequest(this);
            storeOcrRequest.validate();
            return storeOcrRequest;
        }
    }
}
