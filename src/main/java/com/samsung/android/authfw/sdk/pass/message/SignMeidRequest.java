/*
 * Wraps one meid byte array as a JSON message, built either through the Builder or parsed with
 * fromJson. Both paths end in validate(), which rejects a null or empty array. Here, unlike in
 * some sibling classes, fromJson runs validate() inside its try block.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SignMeidRequest implements Message {
    private final byte[] meid;

    private SignMeidRequest(Builder builder) {
        this.meid = builder.meid;
    }

    public static SignMeidRequest fromJson(String str) {
        try {
            // If GsonHelper.fromJson returns null, the validate() call throws
            // NullPointerException. The catch below then turns that into IllegalArgumentException,
            // just as it does for parse errors.
            SignMeidRequest signMeidRequest = GsonHelper.fromJson(str, SignMeidRequest.class);
            signMeidRequest.validate();
            return signMeidRequest;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Builder newBuilder(@NonNull byte[] meid) {
        return new Builder(meid);
    }

    public byte[] getMeid() {
        return this.meid;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        byte[] meid = this.meid;
        // Rejects null and length 0; any non-empty content is accepted.
        Preconditions.checkArgument(meid != null && meid.length > 0, "meid is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] meid;

        public Builder(@NonNull byte[] meid) {
            this.meid = meid;
        }

        @Override
        public SignMeidRequest build() {
            SignMeidRequest signMeidRequest = new SignMeidRequest(this);
            signMeidRequest.validate();
            return signMeidRequest;
        }
    }
}
