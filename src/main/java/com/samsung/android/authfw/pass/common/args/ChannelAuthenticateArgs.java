/*
 * Pairs a channel id and channel secret with an optional AuthenticateArgs, and converts the whole
 * to and from JSON through JsonHelper. Both newBuilder followed by build and fromJson end in
 * validate, which only requires a non-empty channel id and secret.
 */
package com.samsung.android.authfw.pass.common.args;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class ChannelAuthenticateArgs implements Arguments {
    private final String channelId;
    private final String channelSecret;
    /**
     * This field may be null. validate here never calls authenticateArgs.validate(), so the nested
     * object is checked only by whatever created it.
     */
    private final AuthenticateArgs authenticateArgs;

    private ChannelAuthenticateArgs(Builder builder) {
        this.channelId = builder.channelId;
        this.channelSecret = builder.channelSecret;
        this.authenticateArgs = builder.authenticateArgs;
    }

    /**
     * A null from JsonHelper is rejected with "json is empty" before validate, which would
     * otherwise fail on a null receiver.
     */
    public static ChannelAuthenticateArgs fromJson(String json) {
        ChannelAuthenticateArgs res;
        try {
            res = JsonHelper.fromJson(json, ChannelAuthenticateArgs.class);
        } catch (JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        Preconditions.checkArgument(res != null, "json is empty");
        res.validate();
        return res;
    }

    public static Builder newBuilder(@NonNull String channelId,
                                     @NonNull String channelSecret,
                                     @Nullable AuthenticateArgs authenticateArgs) {
        return new Builder(channelId, channelSecret, authenticateArgs);
    }

    public AuthenticateArgs getAuthenticateArgs() {
        return authenticateArgs;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelSecret() {
        return channelSecret;
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * The secret is printed as is, and the nested arguments appear through
     * AuthenticateArgs.toString.
     */
    @Override
    public String toString() {
        return "ChannelAuthenticateArgs{"
                + "channelId = " + channelId
                + ", channelSecret = " + channelSecret
                + ", AuthenticateArgs = " + authenticateArgs
        + "}";
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one fails. The channel id is checked
     * before the secret.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(channelId),
                "channelId is invalid : " + channelId);
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret),
                "channelSecret is invalid : " + channelSecret);
    }

    /**
     * All three fields are final and set once in the constructor, so there are no setters. build
     * only wraps, validates and returns.
     */
    public static final class Builder implements Arguments.Builder {
        private final String channelId;
        private final String channelSecret;
        private final AuthenticateArgs authenticateArgs;

        private Builder(@NonNull String channelId,
                        @NonNull String channelSecret,
                        @Nullable AuthenticateArgs authenticateArgs) {
            this.channelId = channelId;
            this.channelSecret = channelSecret;
            this.authenticateArgs = authenticateArgs;
        }

        @Override
        public ChannelAuthenticateArgs build() {
            ChannelAuthenticateArgs data = new ChannelAuthenticateArgs(this);
            data.validate();

            return data;
        }
    }
}
