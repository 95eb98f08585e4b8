/*
 * Wraps a single boolean verification outcome as a JSON message, built through Builder or parsed
 * with fromJson. validate has nothing to reject, since a boolean field always holds true or false,
 * so both paths return whatever value was given or parsed.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

public class RsaVerifyResponse implements Message {
    private final boolean result;

    public static RsaVerifyResponse fromJson(String source) {
        // validation is done here
        RsaVerifyResponse instance = null;

        try {
            instance = GsonHelper.fromJson(source, RsaVerifyResponse.class);
        } catch (final JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            // Malformed JSON surfaces as IllegalArgumentException with the parse, null-pointer or
            // cast error as its cause.
            throw new IllegalArgumentException(e);
        }

        instance.validate();

        return instance;
    }

    public static Builder newBuilder(@NonNull boolean result) {
        return new Builder(result);
    }

    public RsaVerifyResponse(Builder builder) {
        this.result = builder.result;
    }

    public boolean getResult() {
        return result;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {}

    public static final class Builder implements Message.Builder {
        private final boolean result;

        public Builder(@NonNull boolean result) {
            this.result = result;
        }

        @Override
        public RsaVerifyResponse build() {
            RsaVerifyResponse instance = new RsaVerifyResponse(this);
            instance.validate();
            return instance;
        }
    }
}
