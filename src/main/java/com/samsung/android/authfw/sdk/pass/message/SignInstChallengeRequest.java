/*
 * Carries a single challenge byte array as a JSON message. An instance comes either from
 * newBuilder(...).build() or from fromJson, and both routes end in validate(), so a returned
 * object holds a non-null challenge of length at least one. toJson writes the message back out
 * through the same GsonHelper Gson.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SignInstChallengeRequest implements Message {
    private final byte[] challenge;

    private SignInstChallengeRequest(Builder builder) {
        this.challenge = builder.challenge;
    }

    public static SignInstChallengeRequest fromJson(String str) {
        SignInstChallengeRequest signInstChallengeRequest;
        try {
            // The parsed object never passes through Builder.build(), so the validate() call below
            // is the only check on parsed input.
            signInstChallengeRequest = GsonHelper.fromJson(str, SignInstChallengeRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // This call is outside the try, so a rejected challenge leaves as Preconditions throws it,
        // not wrapped.
        signInstChallengeRequest.validate();
        return signInstChallengeRequest;
    }

    public static Builder newBuilder(@NonNull byte[] challenge) {
        return new Builder(challenge);
    }

    public byte[] getChallenge() {
        // Returns the stored array itself. Neither this getter nor the Builder copies it, so
        // changes the caller makes show up in this message.
        return this.challenge;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        byte[] challenge = this.challenge;
        // An empty array fails the same way as null does, because length 0 is rejected.
        Preconditions.checkArgument(challenge != null && challenge.length > 0, "challenge is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] challenge;

        public Builder(@NonNull byte[] challenge) {
            this.challenge = challenge;
        }

        @Override
        public SignInstChallengeRequest build() {
            SignInstChallengeRequest signInstChallengeRequest = new SignInstChallengeRequest(this);
            signInstChallengeRequest.validate();
            return signInstChallengeRequest;
        }
    }
}
