/*
 * Carries an AuthenticationInfo, a prepare token, optional wrapped data bytes and optional
 * AdditionalData as one message. It is built through Builder or read from JSON. newBuilder fixes
 * the first three values; setAdditionalData on the Builder is the only way to add the fourth, and
 * it must be called before build(). build() and fromJson both end with validate(), which requires
 * an AuthenticationInfo and a non-empty prepare token.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SimpleLogInPostInfo
        implements Message
{
    private final AuthenticationInfo authenticationInfo;
    private final String prepareToken;
    /**
     * May be null; validate() does not check it. The array given to newBuilder is held without
     * copying.
     */
    private final byte[] wrappedData;
    private final AdditionalData additionalData;

    // The tag parameter only tells this constructor apart from the private one.
    public SimpleLogInPostInfo(final Builder builder, final SimpleLogInPostInfoCtorTag tag) {
        // No checks here; validation happens in build() and fromJson.
        this(builder);
    }

    private SimpleLogInPostInfo(final Builder builder) {
        this.authenticationInfo = Builder.readAuthenticationInfo(builder);
        this.prepareToken = Builder.readPrepareToken(builder);
        this.wrappedData = Builder.readWrappedData(builder);
        this.additionalData = Builder.readAdditionalData(builder);
    }

    public static SimpleLogInPostInfo fromJson(final String json) {
        SimpleLogInPostInfo simpleLogInPostInfo;
        try {
            // Parser exceptions of the four caught kinds become IllegalArgumentException with the
            // cause kept. validate() failures pass through unwrapped.
            simpleLogInPostInfo = GsonHelper.fromJson(json, SimpleLogInPostInfo.class);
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
        simpleLogInPostInfo.validate();
        return simpleLogInPostInfo;
    }

    public static Builder newBuilder(@NonNull final AuthenticationInfo authenticationInfo, @NonNull final String prepareToken, @Nullable final byte[] wrappedData) {
        return new Builder(authenticationInfo, prepareToken, wrappedData, null);
    }

    @Nullable
    public AdditionalData getAdditionalData() {
        return this.additionalData;
    }

    @NonNull
    public AuthenticationInfo getAuthenticationInfo() {
        return this.authenticationInfo;
    }

    @NonNull
    public String getPrepareToken() {
        return this.prepareToken;
    }

    @Nullable
    public byte[] getWrappedData() {
        return this.wrappedData;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(this.authenticationInfo != null, "AuthenticationInfo is null");
        // The message includes the token value. An empty token reads "PrepareToken is invalid []"
        // and a null one reads "PrepareToken is invalid [null]".
        Preconditions.checkArgument(!TextUtils.isEmpty(this.prepareToken), "PrepareToken is invalid [" + this.prepareToken + "]");
    }

    public static final class Builder implements Message.Builder
    {
        private final AuthenticationInfo authenticationInfo;
        /**
         * The only non-final Builder field; it stays null until setAdditionalData is called.
         */
        private AdditionalData additionalData;
        private final String prepareToken;
        private final byte[] wrappedData;

        // The tag parameter only tells this constructor apart from the private one.
        public Builder(final AuthenticationInfo authenticationInfo, final String prepareToken, final byte[] wrappedData, final SimpleLogInPostInfoBuilderCtorTag tag) {
            this(authenticationInfo, prepareToken, wrappedData);
        }

        private Builder(@NonNull final AuthenticationInfo authenticationInfo, @NonNull final String prepareToken, @Nullable final byte[] wrappedData) {
            // Starts with no AdditionalData, so a Builder that never calls the setter builds a
            // message with a null value.
            this.additionalData = null;
            this.authenticationInfo = authenticationInfo;
            this.prepareToken = prepareToken;
            this.wrappedData = wrappedData;
        }

        @Override
        public SimpleLogInPostInfo build() {
            // Copies the Builder's current values, including any AdditionalData set so far, then
            // validates. A setAdditionalData call made after build() does not reach the object
            // already built.
            final SimpleLogInPostInfo simpleLogInPostInfo = new SimpleLogInPostInfo(this, null);
            simpleLogInPostInfo.validate();
            return simpleLogInPostInfo;
        }

        public static AdditionalData readAdditionalData(final Builder builder) {
            return builder.additionalData;
        }

        public static AuthenticationInfo readAuthenticationInfo(final Builder builder) {
            return builder.authenticationInfo;
        }

        public static String readPrepareToken(final Builder builder) {
            return builder.prepareToken;
        }

        public static byte[] readWrappedData(final Builder builder) {
            return builder.wrappedData;
        }

        /**
         * Returns this so the call can be chained before build(). Passing null clears an earlier
         * value.
         */
        public Builder setAdditionalData(@Nullable final AdditionalData additionalData) {
            this.additionalData = additionalData;
            return this;
        }
    }
}
