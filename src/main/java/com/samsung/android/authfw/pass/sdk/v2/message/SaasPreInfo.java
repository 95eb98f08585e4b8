/*
 * Bundles an optional ChannelInfo, a required AuthenticationInfo and optional AdditionalData into
 * one message, built through its Builder or parsed from JSON via GsonHelper. Both paths end in
 * validate, whose only rule is that authenticationInfo is non-null. The nested objects are stored
 * as given and are not checked by this class.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SaasPreInfo implements Message {
    private final ChannelInfo channelInfo;
    private final AuthenticationInfo authenticationInfo;
    /**
     * Null unless setAdditionalData was called on the Builder or the JSON carried it; Gson leaves
     * a null field out of the output.
     */
    private final AdditionalData additionalData;

    private SaasPreInfo(Builder builder) {
        this.channelInfo        = builder.channelInfo;
        this.authenticationInfo = builder.authenticationInfo;
        this.additionalData     = builder.additionalData;
    }

    public static SaasPreInfo fromJson(String json) {
        SaasPreInfo result;
        try {
            // Gson fills nested objects directly, so the ChannelInfo inside is not validated on
            // this path, even though ChannelInfo.fromJson would check it.
            result = GsonHelper.fromJson(json, SaasPreInfo.class);
        } catch (JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            // Parse, cast and I/O failures become IllegalArgumentException with the cause kept.
            throw new IllegalArgumentException(e);
        }
        result.validate();
        return result;
    }

    public static Builder newBuilder(
            @Nullable ChannelInfo channelInfo,
            @NonNull AuthenticationInfo authenticationInfo
    ) {
        return new Builder(channelInfo, authenticationInfo);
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

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // This is the only check. A null channelInfo is allowed, and any ChannelInfo given is not
        // checked again.
        Preconditions.checkArgument(authenticationInfo != null,
                "authenticationInfo is null");
    }

    public static final class Builder implements Message.Builder {
        private final ChannelInfo channelInfo;
        private final AuthenticationInfo authenticationInfo;
        private AdditionalData additionalData = null;

        private Builder(
                @Nullable ChannelInfo channelInfo,
                @NonNull AuthenticationInfo authenticationInfo
        ) {
            this.channelInfo        = channelInfo;
            this.authenticationInfo = authenticationInfo;
        }

        /**
         * Chainable, and it may be called any number of times before build; the last value wins.
         */
        public Builder setAdditionalData(
                @Nullable AdditionalData additionalData
        ) {
            this.additionalData = additionalData;
            return this;
        }

        @Override
        public SaasPreInfo build() {
            // build checks the assembled object, so a null authenticationInfo passed to newBuilder
            // is rejected here.
            SaasPreInfo result = new SaasPreInfo(this);
            result.validate();
            return result;
        }
    }
}
