/*
 * Message carrying an app id and a challenge as byte arrays, built through Builder or parsed by
 * fromJson. Both paths end in validate, so an instance returned by build or fromJson has non-null,
 * non-empty arrays. toJson writes the same fields back out through GsonHelper's shared Gson.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class BioChallengeRequest implements Message {

    private final byte[] appId;
    private final byte[] challenge;

    private BioChallengeRequest(Builder builder) {
        this.appId = builder.appId;
        this.challenge = builder.challenge;
    }

    /**
     * Gson parse errors are rethrown as IllegalArgumentException with the cause kept. The builder
     * does not run on this path, so validate is what rejects a payload that lacks either field or
     * holds an empty array.
     */
    public static BioChallengeRequest fromJson(String jsonPayload) {
        BioChallengeRequest ret;
        try {
            ret = GsonHelper.fromJson(jsonPayload, BioChallengeRequest.class);
        } catch (JsonSyntaxException | NullPointerException |
                ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        ret.validate();
        return ret;
    }

    public static Builder newBuilder(@NonNull byte[] appId, @NonNull byte[] challenge) {
        return new Builder(appId, challenge);
    }

    /**
     * Returns the stored array without copying, so changes made through it alter this message.
     */
    public byte[] getAppId() {
        return this.appId;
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
        Preconditions.checkArgument(appId != null && appId.length > 0, "appId is invalid");
        Preconditions.checkArgument(challenge != null && challenge.length > 0, "challenge is invalid");
    }

    public static final class Builder implements Message.Builder {

        private final byte[] appId;
        private final byte[] challenge;

        private Builder(@NonNull byte[] appId, @NonNull byte[] challenge) {
            this.appId = appId;
            this.challenge = challenge;
        }

        @Override
        public BioChallengeRequest build() {
            BioChallengeRequest ret = new BioChallengeRequest(this);
            ret.validate();
            return ret;
        }
    }
}
