/*
 * Message holding one assertion string, created through Builder or fromJson and serialized by
 * toJson via GsonHelper. Both creation paths call validate, which rejects a null or zero-length
 * assertion.
 */
package com.samsung.android.authfw.sdk.pass.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class CreateFidoAuthAuthTokenRequest implements Message {

    private final String assertion;

    /**
     * This constructor is public and does not call validate, so only build and fromJson return a
     * checked instance.
     */
    public CreateFidoAuthAuthTokenRequest(Builder builder) {
        this.assertion = builder.assertion;
    }

    /**
     * Gson errors become IllegalArgumentException with the cause attached. The parsed object is
     * then validated because Gson fills the field without going through Builder.
     */
    public static CreateFidoAuthAuthTokenRequest fromJson(String jsonPayload) {
        CreateFidoAuthAuthTokenRequest ret;
        try {
            ret = GsonHelper.fromJson(jsonPayload, CreateFidoAuthAuthTokenRequest.class);
        } catch (JsonSyntaxException | NullPointerException |
                ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        ret.validate();
        return ret;
    }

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
        // The rejected value is shown between brackets, so a null assertion appears as [null].
        Preconditions.checkArgument(
                !TextUtils.isEmpty(assertion),
                "assertion is invalid [" + assertion + "]");
    }

    public static final class Builder implements Message.Builder {

        private final String assertion;

        private Builder(@NonNull String assertion) {
            this.assertion = assertion;
        }

        @Override
        public CreateFidoAuthAuthTokenRequest build() {
            CreateFidoAuthAuthTokenRequest ret = new CreateFidoAuthAuthTokenRequest(this);
            ret.validate();
            return ret;
        }
    }
}
