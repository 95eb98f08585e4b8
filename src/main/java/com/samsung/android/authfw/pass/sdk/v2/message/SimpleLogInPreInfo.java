/*
 * Carries an AuthenticationInfo, a session key, a useCI flag, an optional attachment string and
 * optional AdditionalData as one message. It is built through Builder or read from JSON.
 * newBuilder fixes the first four values, and setAdditionalData adds the last before build(). Both
 * build() and fromJson end with validate(). validate() needs an AuthenticationInfo and a non-empty
 * session key, and puts no rule on the flag, attachment or AdditionalData.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SimpleLogInPreInfo
        implements Message
{
    private final AuthenticationInfo authenticationInfo;
    private final String sessionKey;
    private final boolean useCI;
    private final String attachment;
    private final AdditionalData additionalData;

    // The tag parameter only tells this constructor apart from the private one.
    public SimpleLogInPreInfo(final Builder builder, final SimpleLogInPreInfoCtorTag tag) {
        // No checks here; validate() runs in build() and fromJson.
        this(builder);
    }

    private SimpleLogInPreInfo(final Builder builder) {
        this.authenticationInfo = Builder.readAuthenticationInfo(builder);
        this.sessionKey = Builder.readSessionKey(builder);
        this.useCI = Builder.readUseCI(builder);
        this.attachment = Builder.readAttachment(builder);
        this.additionalData = Builder.readAdditionalData(builder);
    }

    public static SimpleLogInPreInfo fromJson(final String json) {
        SimpleLogInPreInfo simpleLogInPreInfo;
        try {
            // The four caught parser exceptions are rethrown as IllegalArgumentException with the
            // cause kept. validate() failures pass through unwrapped.
            simpleLogInPreInfo = GsonHelper.fromJson(json, SimpleLogInPreInfo.class);
        }
        catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        }
        catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        }
        catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        simpleLogInPreInfo.validate();
        return simpleLogInPreInfo;
    }

    public static Builder newBuilder(@NonNull final AuthenticationInfo authenticationInfo, @NonNull final String sessionKey, final boolean useCI, @Nullable final String attachment) {
        return new Builder(authenticationInfo, sessionKey, useCI, attachment, null);
    }

    @Nullable
    public AdditionalData getAdditionalData() {
        return this.additionalData;
    }

    @Nullable
    public String getAttachment() {
        return this.attachment;
    }

    @NonNull
    public AuthenticationInfo getAuthenticationInfo() {
        return this.authenticationInfo;
    }

    @NonNull
    public String getSessionKey() {
        return this.sessionKey;
    }

    /**
     * Returns the flag given to newBuilder, or the one read by fromJson.
     */
    public boolean isUseCI() {
        return this.useCI;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(this.authenticationInfo != null, "authenticationInfo is null");
        // TextUtils.isEmpty treats null and "" alike, so both fail with "sessionKey is invalid". A
        // key of a single space has length one and passes.
        Preconditions.checkArgument(!TextUtils.isEmpty(this.sessionKey), "sessionKey is invalid");
    }

    public static final class Builder implements Message.Builder
    {
        private final AuthenticationInfo authenticationInfo;
        private AdditionalData additionalData;
        private final String attachment;
        private final String sessionKey;
        private final boolean useCI;

        // The tag parameter only tells this constructor apart from the private one.
        public Builder(final AuthenticationInfo authenticationInfo, final String sessionKey, final boolean useCI, final String attachment, final SimpleLogInPreInfoBuilderCtorTag tag) {
            this(authenticationInfo, sessionKey, useCI, attachment);
        }

        private Builder(@NonNull final AuthenticationInfo authenticationInfo, @NonNull final String sessionKey, final boolean useCI, @Nullable final String attachment) {
            // Starts with no AdditionalData, so it stays null unless setAdditionalData is called.
            this.additionalData = null;
            this.authenticationInfo = authenticationInfo;
            this.sessionKey = sessionKey;
            this.useCI = useCI;
            this.attachment = attachment;
        }

        @Override
        public SimpleLogInPreInfo build() {
            // Copies the Builder values as they are at this moment, then validates. Later setter
            // calls do not change the returned object.
            final SimpleLogInPreInfo simpleLogInPreInfo = new SimpleLogInPreInfo(this, null);
            simpleLogInPreInfo.validate();
            return simpleLogInPreInfo;
        }

        /**
         * The private SimpleLogInPreInfo constructor copies each Builder field through these read
         * methods.
         */
        public static AdditionalData readAdditionalData(final Builder builder) {
            return builder.additionalData;
        }

        public static String readAttachment(final Builder builder) {
            return builder.attachment;
        }

        public static AuthenticationInfo readAuthenticationInfo(final Builder builder) {
            return builder.authenticationInfo;
        }

        public static String readSessionKey(final Builder builder) {
            return builder.sessionKey;
        }

        public static boolean readUseCI(final Builder builder) {
            return builder.useCI;
        }

        /**
         * Returns this for chaining. null is accepted and clears an earlier value.
         */
        public Builder setAdditionalData(@Nullable final AdditionalData additionalData) {
            this.additionalData = additionalData;
            return this;
        }
    }
}
