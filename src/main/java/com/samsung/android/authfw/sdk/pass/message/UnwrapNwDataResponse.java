/*
 * Wraps a single plainData byte array as a message, created through Builder.build or fromJson and
 * written out with toJson. Both creation paths end in validate, which requires the array to be
 * non-null and non-empty. The array is shared by reference between Builder, message and getter,
 * not copied.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class UnwrapNwDataResponse implements Message {
    private final byte[] plainData;

    /**
     * Public, so callers can skip validate by calling it directly instead of build.
     */
    public UnwrapNwDataResponse(Builder builder) {
        this.plainData = builder.plainData;
    }

    public static UnwrapNwDataResponse fromJson(String json) {
        UnwrapNwDataResponse unwrapNwDataResponse;
        try {
            unwrapNwDataResponse = GsonHelper.fromJson(json, UnwrapNwDataResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // Called after the try block, so a failing check is not wrapped into the
        // IllegalArgumentException used for parse errors.
        unwrapNwDataResponse.validate();
        return unwrapNwDataResponse;
    }

    public static Builder newBuilder(@NonNull byte[] plainData) {
        return new Builder(plainData);
    }

    public byte[] getPlainData() {
        return this.plainData;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        byte[] plainData = this.plainData;
        // new byte[0] fails here just as null does.
        Preconditions.checkArgument(plainData != null && plainData.length > 0, "plainData is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] plainData;

        public Builder(@NonNull byte[] plainData) {
            this.plainData = plainData;
        }

        @Override
        public UnwrapNwDataResponse build() {
            UnwrapNwDataResponse unwrapNwDataResponse = new UnwrapNwDataResponse(this);
            unwrapNwDataResponse.validate();
            return unwrapNwDataResponse;
        }
    }
}
