/*
 * Bundles an optional ChannelInfo, a required AuthenticationInfo, a prepare token, optional
 * wrapped bytes and optional AdditionalData into one message, built through its Builder or parsed
 * from JSON with GsonHelper. Both paths run validate, which checks only the authentication info
 * and the prepare token. The nested ChannelInfo and AuthenticationInfo are not validated here, so
 * a parsed ChannelInfo with empty fields is accepted as it is.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SaasPostInfo implements Message {
    private final ChannelInfo channelInfo;
    private final AuthenticationInfo authenticationInfo;
    private final String prepareToken;
    /**
     * May be null. When present, Gson writes it as an array of numbers; when null, the field is
     * left out of the JSON.
     */
    private final byte[] wrappedData;
    /**
     * Set only through setAdditionalData, so it is null unless that setter was called or the JSON
     * supplied it.
     */
    private final AdditionalData additionalData;

    private SaasPostInfo(Builder builder) {
        channelInfo = builder.channelInfo;
        authenticationInfo = builder.authenticationInfo;
        prepareToken = builder.prepareToken;
        wrappedData = builder.wrappedData;
        additionalData = builder.additionalData;
    }

    public static SaasPostInfo fromJson(String json) {
        SaasPostInfo result;
        try {
            // Gson builds the nested objects field by field, so neither ChannelInfo.fromJson nor
            // any nested validation runs on them.
            result = GsonHelper.fromJson(json, SaasPostInfo.class);
        } catch (JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            // Gson failures are rethrown as IllegalArgumentException with the original as cause.
            throw new IllegalArgumentException(e);
        }
        result.validate();
        return result;
    }

    public static Builder newBuilder(
            @Nullable ChannelInfo channelInfo,
            @NonNull AuthenticationInfo authenticationInfo,
            @NonNull String prepareToken,
            @Nullable byte[] wrappedData
    ) {
        return new Builder(channelInfo, authenticationInfo, prepareToken, wrappedData);
    }

    public AdditionalData getAdditionalData() {
        return additionalData;
    }

    public AuthenticationInfo getAuthenticationInfo() {
        return authenticationInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public String getPrepareToken() {
        return prepareToken;
    }

    public byte[] getWrappedData() {
        return wrappedData;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // authenticationInfo need only be non-null and prepareToken non-empty. channelInfo,
        // wrappedData and additionalData may all be null.
        Preconditions.checkArgument(authenticationInfo != null,
                "AuthenticationInfo is null");
        Preconditions.checkArgument(!TextUtils.isEmpty(prepareToken),
                "PrepareToken is invalid [" + prepareToken + "]");
    }

    public static final class Builder implements Message.Builder {
        private final ChannelInfo channelInfo;
        private final AuthenticationInfo authenticationInfo;
        private final String prepareToken;
        private final byte[] wrappedData;
        /**
         * Optional; it starts null and stays so unless setAdditionalData is called before build.
         */
        private AdditionalData additionalData = null;

        private Builder(
                @Nullable ChannelInfo channelInfo,
                @NonNull AuthenticationInfo authenticationInfo,
                @NonNull String prepareToken,
                @Nullable byte[] wrappedData
        ) {
            this.channelInfo = channelInfo;
            this.authenticationInfo = authenticationInfo;
            this.prepareToken = prepareToken;
            this.wrappedData = wrappedData;
        }

        /**
         * Returns this builder for chaining. Calling it again replaces the earlier value, and
         * passing null clears it.
         */
        public Builder setAdditionalData(
                @Nullable AdditionalData additionalData
        ) {
            this.additionalData = additionalData;
            return this;
        }

        @Override
        public SaasPostInfo build() {
            // Validation happens on the finished object, so a null authenticationInfo or an empty
            // prepareToken given to newBuilder is rejected only here.
            SaasPostInfo result = new SaasPostInfo(this);
            result.validate();
            return result;
        }
    }
}
