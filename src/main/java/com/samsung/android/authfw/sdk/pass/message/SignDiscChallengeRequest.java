/*
 * Carries one challenge byte array as a JSON message. The constructor is private, so outside code
 * gets instances through newBuilder then build, or through fromJson, and both paths require a
 * non-null, non-empty challenge via validate before returning.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SignDiscChallengeRequest implements Message {

    private final byte[] challenge;

    public static SignDiscChallengeRequest fromJson(String source) {
        // validation is done here
        SignDiscChallengeRequest instance = null;

        try {
            instance = GsonHelper.fromJson(source, SignDiscChallengeRequest.class);
        } catch (final JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            // Wraps parse, null-pointer and cast failures in IllegalArgumentException, keeping the
            // cause.
            throw new IllegalArgumentException(e);
        }

        // Applies the same check as build, so JSON without a usable challenge fails here.
        instance.validate();

        return instance;
    }

    public static Builder newBuilder(@NonNull byte[] challenge) {
        return new Builder(challenge);
    }

    private SignDiscChallengeRequest(Builder builder) {
        this.challenge = builder.challenge;
    }

    public byte[] getChallenge() {
        return challenge;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // A zero-length challenge is rejected just like a missing one.
        Preconditions.checkArgument(challenge != null && challenge.length > 0, "challenge is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] challenge;

        /**
         * Stores the caller's array by reference; checks are deferred to build.
         */
        public Builder(@NonNull byte[] challenge) {
            this.challenge = challenge;
        }

        @Override
        public SignDiscChallengeRequest build() {
            SignDiscChallengeRequest instance = new SignDiscChallengeRequest(this);
            instance.validate();
            return instance;
        }
    }
}
