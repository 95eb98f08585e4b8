/*
 * Holds a challenge, a pre-token and optional expiry-seconds and sent-time values, built via its
 * Builder or parsed from JSON, and validated on both paths. The two numeric values are kept as
 * text, so they appear in JSON as strings. They are turned back into numbers only when read
 * through their getters.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;

public class PrepareAuthResult implements Message {
    private final byte[] challenge;
    private final String preToken;
    /**
     * Stored as decimal text. It is null unless setExpiredSec was called or the JSON supplied it.
     */
    private final String expiredSec;
    private final String sentTime;

    private PrepareAuthResult(Builder builder) {
        this.challenge   = builder.challenge;
        this.preToken    = builder.preToken;
        this.expiredSec  = builder.expiredSec;
        this.sentTime    = builder.sentTime;
    }

    public static PrepareAuthResult fromJson(String json) {
        PrepareAuthResult result;
        try {
            result = GsonHelper.fromJson(json, PrepareAuthResult.class);
        } catch (JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        result.validate();
        return result;
    }

    public static Builder newBuilder(
            @NonNull byte[] challenge,
            @NonNull String preToken
    ) {
        return new Builder(challenge, preToken);
    }

    public byte[] getChallenge() {
        return challenge;
    }

    /**
     * Parses the stored text on each call. A null or non-numeric value, such as when setExpiredSec
     * was never called, makes Integer.parseInt throw NumberFormatException.
     */
    public int getExpiredSec() {
        return Integer.parseInt(expiredSec);
    }

    public String getPreToken() {
        return preToken;
    }

    /**
     * Same conversion as getExpiredSec but to long; for example, a stored "1500" returns 1500L,
     * and a null value throws NumberFormatException.
     */
    public long getSentTime() {
        return Long.parseLong(sentTime);
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public void validate() {
        // Only challenge and preToken are required. expiredSec and sentTime are not checked, so a
        // valid object may still fail in the numeric getters.
        Preconditions.checkArgument(challenge != null, "challenge is null");
        Preconditions.checkArgument(!TextUtils.isEmpty(preToken),
                "preToken is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] challenge;
        private final String preToken;
        private String expiredSec;
        private String sentTime;

        private Builder(
                @NonNull byte[] challenge,
                @NonNull String preToken
        ) {
            this.challenge = challenge;
            this.preToken = preToken;
        }

        /**
         * Converts the value to text at once; for example, 300 becomes "300", which getExpiredSec
         * later parses back.
         */
        public Builder setExpiredSec(int expiredSec) {
            this.expiredSec = String.valueOf(expiredSec);
            return this;
        }

        public Builder setSentTime(long sentTime) {
            this.sentTime = String.valueOf(sentTime);
            return this;
        }

        @Override
        public PrepareAuthResult build() {
            PrepareAuthResult result = new PrepareAuthResult(this);
            result.validate();
            return result;
        }
    }
}
