/*
 * Carries one integer status type as a JSON message. The constructor is private, so outside code
 * obtains instances through newBuilder then build, or through fromJson; both run validate before
 * returning.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SetAppletStatusRequest implements Message {
    private final int statusType;

    public static SetAppletStatusRequest fromJson(String source) {
        // validation is done here
        SetAppletStatusRequest instance = null;

        try {
            instance = GsonHelper.fromJson(source, SetAppletStatusRequest.class);
        } catch (final JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            // Parse errors are rethrown as IllegalArgumentException carrying the original cause.
            throw new IllegalArgumentException(e);
        }

        instance.validate();

        return instance;
    }

    /**
     * The parameter is a primitive int, so it can never be null; the range rule is applied later
     * in build.
     */
    public static Builder newBuilder(@NonNull int statusType) {
        return new Builder(statusType);
    }

    private SetAppletStatusRequest(Builder builder) {
        this.statusType = builder.statusType;
    }

    public int getStatusType() {
        return statusType;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Only negative values fail: -1 is rejected, while 0 and any positive int pass, with no
        // upper bound checked here.
        Preconditions.checkArgument(statusType >= 0, "statusType is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final int statusType;

        public Builder(@NonNull int statusType) {
            this.statusType = statusType;
        }

        @Override
        public SetAppletStatusRequest build() {
            SetAppletStatusRequest instance = new SetAppletStatusRequest(this);
            instance.validate();
            return instance;
        }
    }
}
