/*
 * Message holding a single assertion string, created with Builder or parsed with fromJson, and
 * serialized with toJson through GsonHelper. Both creation paths call validate before returning,
 * so a returned instance always has a non-empty assertion.
 */
package com.samsung.android.authfw.sdk.pass.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class CreateAuthTokenRequest implements Message {

    private final String assertion;

    private CreateAuthTokenRequest(Builder builder) {
        this.assertion = builder.assertion;
    }

    /**
     * Gson parse failures become IllegalArgumentException wrapping the cause. A payload that
     * parses but lacks an assertion is then rejected by validate.
     */
    public static CreateAuthTokenRequest fromJson(String jsonPayload) {
        CreateAuthTokenRequest ret;
        try {
            ret = GsonHelper.fromJson(jsonPayload, CreateAuthTokenRequest.class);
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
        // TextUtils.isEmpty treats null and a zero-length string alike, so both fail, and the
        // rejected value is appended to the message.
        Preconditions.checkArgument(
                !TextUtils.isEmpty(assertion),
                "assertion is invalid : " + assertion);
    }

    public static final class Builder implements Message.Builder {

        private final String assertion;

        private Builder(@NonNull String assertion) {
            this.assertion = assertion;
        }

        @Override
        public CreateAuthTokenRequest build() {
            CreateAuthTokenRequest ret = new CreateAuthTokenRequest(this);
            ret.validate();
            return ret;
        }
    }
}
