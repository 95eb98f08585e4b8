/*
 * Carries a channel id and a channel secret as an immutable message, built through its Builder or
 * parsed from JSON with GsonHelper. Both paths validate, so both strings are non-empty in every
 * instance they return.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;

public class ChannelInfo implements Message {
    private final String channelId;
    private final String channelSecret;

    private ChannelInfo(Builder builder) {
        this.channelId     = builder.channelId;
        this.channelSecret = builder.channelSecret;
    }

    public static ChannelInfo fromJson(String json) {
        ChannelInfo result;
        try {
            // Gson sets the fields directly and skips the private constructor, which is why
            // validate runs on the parsed result.
            result = GsonHelper.fromJson(json, ChannelInfo.class);
        } catch (JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            // Parse and cast failures become IllegalArgumentException with the original as cause.
            throw new IllegalArgumentException(e);
        }
        result.validate();
        return result;
    }

    /**
     * The Builder constructor is private, so this factory is the only way code outside the class
     * obtains one.
     */
    public static Builder newBuilder(
            @NonNull String channelId,
            @NonNull String channelSecret
    ) {
        return new Builder(channelId, channelSecret);
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelSecret() {
        return channelSecret;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Both values must be non-null and non-empty. The offending value is placed in brackets in
        // the message, so a null id reads "ChannelId is invalid [null]".
        Preconditions.checkArgument(!TextUtils.isEmpty(channelId),
                "ChannelId is invalid [" + channelId + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret),
                "ChannelSecret is invalid [" + channelSecret + "]");
    }

    public static final class Builder implements Message.Builder {
        private final String channelId;
        private final String channelSecret;

        private Builder(
                @NonNull String channelId,
                @NonNull String channelSecret
        ) {
            this.channelId     = channelId;
            this.channelSecret = channelSecret;
        }

        @Override
        public ChannelInfo build() {
            // Checks the assembled object, so empty strings given to newBuilder are rejected here.
            ChannelInfo result = new ChannelInfo(this);
            result.validate();
            return result;
        }
    }
}
