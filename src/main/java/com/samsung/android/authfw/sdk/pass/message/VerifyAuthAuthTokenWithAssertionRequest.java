/*
 * Pairs an assertion byte array with a continuous nonce byte array in a message that is built
 * through newBuilder(...).build() or parsed by fromJson, then written out with toJson. Both paths
 * end in validate, which requires each array to be non-null and non-empty. The arrays are kept by
 * reference, so later changes to a caller's array are visible through the getters and in toJson
 * output.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class VerifyAuthAuthTokenWithAssertionRequest implements Message {
    private byte[] assertion;
    private byte[] continuousNonce;

    /**
     * Private; instances come only from build or fromJson.
     */
    private VerifyAuthAuthTokenWithAssertionRequest(Builder builder) {
        this.assertion = builder.assertion;
        this.continuousNonce = builder.continuousNonce;
    }

    public static VerifyAuthAuthTokenWithAssertionRequest fromJson(String json) {
        VerifyAuthAuthTokenWithAssertionRequest verifyAuthAuthTokenWithAssertionRequest;
        try {
            // Gson fills both fields without the Builder, so validate below is what rejects a null
            // or empty array in parsed input.
            verifyAuthAuthTokenWithAssertionRequest = GsonHelper.fromJson(json, VerifyAuthAuthTokenWithAssertionRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        verifyAuthAuthTokenWithAssertionRequest.validate();
        return verifyAuthAuthTokenWithAssertionRequest;
    }

    public static Builder newBuilder(@NonNull byte[] assertion, @Nullable byte[] continuousNonce) {
        return new Builder(assertion, continuousNonce);
    }

    public byte[] getAssertion() {
        return this.assertion;
    }

    public byte[] getContinuousNonce() {
        return this.continuousNonce;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        byte[] assertion = this.assertion;
        // assertion is checked first, then continuousNonce.
        Preconditions.checkArgument(assertion != null && assertion.length > 0, "assertion is invalid");
        byte[] continuousNonce = this.continuousNonce;
        Preconditions.checkArgument(continuousNonce != null && continuousNonce.length > 0, "continuousNonce is invalid");
    }

    public static final class Builder implements Message.Builder {
        private byte[] assertion;
        private byte[] continuousNonce;

        private Builder(@NonNull byte[] assertion, @Nullable byte[] continuousNonce) {
            this.assertion = assertion;
            this.continuousNonce = continuousNonce;
        }

        @Override
        public VerifyAuthAuthTokenWithAssertionRequest build() {
            VerifyAuthAuthTokenWithAssertionRequest verifyAuthAuthTokenWithAssertionRequest = new VerifyAuthAuthTokenWithAssertionRequest(this);
            verifyAuthAuthTokenWithAssertionRequest.validate();
            return verifyAuthAuthTokenWithAssertionRequest;
        }
    }
}
