/*
 * Carries one wrapped portrait byte array as a message that can be built in code, parsed from JSON
 * and written back with toJson. The two factory paths, newBuilder(...).build() and fromJson, both
 * end in validate, which accepts only a non-null, non-empty array. toJson does no checking of its
 * own.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class StorePortraitResponse implements Message {
    /**
     * Stored by reference from the Builder and returned as is by the getter, so later changes to
     * the caller's array show through this message.
     */
    private final byte[] wrappedPortraitData;

    /**
     * Public, so calling it directly skips the validate step that build runs.
     */
    public StorePortraitResponse(Builder builder) {
        this.wrappedPortraitData = builder.wrappedPortraitData;
    }

    public static StorePortraitResponse fromJson(String json) {
        try {
            StorePortraitResponse storePortraitResponse = GsonHelper.fromJson(json, StorePortraitResponse.class);
            // validate sits inside the try here, so a NullPointerException from calling it on a
            // null parse result is rethrown as IllegalArgumentException, like the parse errors.
            storePortraitResponse.validate();
            return storePortraitResponse;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Builder newBuilder(@NonNull byte[] wrappedPortraitData) {
        return new Builder(wrappedPortraitData);
    }

    public byte[] getWrappedPortraitData() {
        return this.wrappedPortraitData;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        byte[] wrappedPortraitData = this.wrappedPortraitData;
        // An empty array fails just like null; new byte[0] is rejected here.
        Preconditions.checkArgument(wrappedPortraitData != null && wrappedPortraitData.length > 0, "resultWrappedPortraitData is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] wrappedPortraitData;

        public Builder(@NonNull byte[] wrappedPortraitData) {
            this.wrappedPortraitData = wrappedPortraitData;
        }

        @Override
        public StorePortraitResponse build() {
            StorePortraitResponse storePortraitResponse = new StorePortraitResponse(this);
            storePortraitResponse.validate();
            return storePortraitResponse;
        }
    }
}
