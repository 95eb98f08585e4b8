/*
 * Carries one assertion string for a FidoVerifyOperation call and converts it to and from JSON.
 * Objects made by build or parsed by fromJson both pass validate first, so the assertion is never
 * null or empty.
 */
package com.samsung.android.authfw.sdk.pass.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Payload of the FidoVerifyOperation request
 */
public class FidoVerifyOperationRequest implements Message {
    private final String assertion;

    private FidoVerifyOperationRequest(Builder builder) {
        this.assertion = builder.assertion;

    }

    /**
     * GsonHelper's parse, null and cast failures are rethrown as IllegalArgumentException. A
     * parsed object with a missing or empty assertion then fails validate.
     */
    public static FidoVerifyOperationRequest fromJson(String json) {
        FidoVerifyOperationRequest ro = null;
        try {
            ro = GsonHelper.fromJson(json, FidoVerifyOperationRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException ex) {
            throw new IllegalArgumentException(ex);
        }
        ro.validate();
        return ro;
    }

    /**
     * Create new builder.
     *
     * @param assertion not null
     * @return non null builder
     */
    public static Builder newBuilder(@NonNull String assertion) {
        return new Builder(assertion);
    }

    public String getAssertion() {
        return assertion;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // TextUtils.isEmpty covers null and "", so a whitespace-only assertion is not empty and
        // passes. The value goes into the message, so a null appears as [null].
        Preconditions.checkArgument(!TextUtils.isEmpty(assertion),
                "assertion is invalid [" + assertion + "]");
    }

    public static final class Builder implements Message.Builder<FidoVerifyOperationRequest> {
        private final String assertion;

        public Builder(@NonNull String assertion) {
            this.assertion = assertion;

        }

        @Override
        public FidoVerifyOperationRequest build() {
            final FidoVerifyOperationRequest ro = new FidoVerifyOperationRequest(this);
            ro.validate();
            return ro;
        }

    }
}
