/*
 * Message carrying a user id, a device id and a challenge of exactly 32 bytes. Instances come from
 * Builder.build or fromJson, and each of these calls validate before returning. toJson writes the
 * three fields through GsonHelper.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class CreateDataExchangeKeyRequest implements Message {

    private final long userId;
    private final long dvcId;
    private final byte[] challenge;

    private CreateDataExchangeKeyRequest(Builder builder) {
        this.userId = builder.userId;
        this.dvcId = builder.dvcId;
        this.challenge = builder.challenge;
    }

    /**
     * The rethrown IllegalArgumentException carries no cause, only this class name and the raw
     * payload text, unlike the cause-wrapping fromJson methods of the sibling messages.
     */
    public static CreateDataExchangeKeyRequest fromJson(String jsonPayload) {
        CreateDataExchangeKeyRequest ret;
        try {
            ret = GsonHelper.fromJson(jsonPayload, CreateDataExchangeKeyRequest.class);
        } catch (JsonSyntaxException | NullPointerException |
                ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(
                    "CreateDataExchangeKeyRequest fromJson failed : " + jsonPayload);
        }
        ret.validate();
        return ret;
    }

    public static Builder newBuilder(long userId, long dvcId, @NonNull byte[] challenge) {
        return new Builder(userId, dvcId, challenge);
    }

    public byte[] getChallenge() {
        return challenge;
    }

    public long getDvcId() {
        return dvcId;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Ids must be strictly positive, so 0 and any negative value fail. For example, userId -1
        // gives a message ending in -1.
        Preconditions.checkArgument(userId > 0, "user id is invalid:" + userId);
        Preconditions.checkArgument(dvcId > 0, "dvc id is invalid:" + dvcId);
        // Null is checked on its own first, so the length on the next line is only read for a
        // non-null array.
        Preconditions.checkArgument(challenge != null, "challenge is null");
        // The length must be exactly 32, so a 16-byte, 64-byte or empty challenge fails, with the
        // actual length in the message.
        Preconditions.checkArgument(
                challenge.length == 32, "challenge length is invalid: " + challenge.length);
    }

    public static final class Builder implements Message.Builder {

        private final long userId;
        private final long dvcId;
        private final byte[] challenge;

        private Builder(long userId, long dvcId, @NonNull byte[] challenge) {
            this.userId = userId;
            this.dvcId = dvcId;
            this.challenge = challenge;
        }

        @Override
        public CreateDataExchangeKeyRequest build() {
            CreateDataExchangeKeyRequest ret = new CreateDataExchangeKeyRequest(this);
            ret.validate();
            return ret;
        }
    }
}
