/*
 * Carries a signing request: an RpInfo, a token, the plain data bytes and optional AdditionalData.
 * It is built through Builder or read from JSON. newBuilder fixes all four values at once, and
 * build() creates the request and validates it before returning. fromJson parses through
 * GsonHelper, turns four parser exception types into IllegalArgumentException and validates the
 * result the same way.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SignRequest
        implements Message
{
    public static final String KEY_SIGN_RESPONSE = "key_sign_response";
    private final RpInfo rpInfo;
    private final String token;
    /**
     * Holds the caller's array itself, with no copy here or in the Builder. getPlainData returns
     * that same array, so changes the caller makes after build() show up in the request.
     */
    private final byte[] plainData;
    private final AdditionalData additionalData;

    // The tag parameter only tells this constructor apart from the private one.
    public SignRequest(final Builder builder, final SignRequestCtorTag tag) {
        // No checks here; build() and fromJson run validate() after construction.
        this(builder);
    }

    private SignRequest(final Builder builder) {
        this.rpInfo = Builder.readRpInfo(builder);
        this.token = Builder.readToken(builder);
        this.plainData = Builder.readPlainData(builder);
        this.additionalData = Builder.readAdditionalData(builder);
    }

    public static SignRequest fromJson(final String json) {
        SignRequest signRequest;
        try {
            // The four caught exception types are rethrown as IllegalArgumentException with the
            // original as cause. validate() sits after the try, so its failures are not rewrapped.
            signRequest = GsonHelper.fromJson(json, SignRequest.class);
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
        signRequest.validate();
        return signRequest;
    }

    public static Builder newBuilder(@NonNull final RpInfo rpInfo, @NonNull final String token, @NonNull final byte[] plainData, @Nullable final AdditionalData additionalData) {
        return new Builder(rpInfo, token, plainData, additionalData, null);
    }

    public AdditionalData getAdditionalData() {
        return this.additionalData;
    }

    public byte[] getPlainData() {
        return this.plainData;
    }

    public RpInfo getRpInfo() {
        return this.rpInfo;
    }

    public String getToken() {
        return this.token;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(this.rpInfo != null, "RpInfo is null");
        // TextUtils.isEmpty treats null and "" alike, so both fail with "Token is invalid".
        Preconditions.checkArgument(!TextUtils.isEmpty(this.token), "Token is invalid");
        // Only null is rejected here, so a zero-length array passes.
        Preconditions.checkArgument(this.plainData != null, "PlainData is null");
    }

    public static final class Builder implements Message.Builder
    {
        private final AdditionalData additionalData;
        private final byte[] plainData;
        private final RpInfo rpInfo;
        private final String token;

        // The tag parameter only tells this constructor apart from the private one.
        public Builder(final RpInfo rpInfo, final String token, final byte[] plainData, final AdditionalData additionalData, final SignRequestBuilderCtorTag tag) {
            this(rpInfo, token, plainData, additionalData);
        }

        private Builder(@NonNull final RpInfo rpInfo, @NonNull final String token, @NonNull final byte[] plainData, @Nullable final AdditionalData additionalData) {
            this.rpInfo = rpInfo;
            this.token = token;
            this.plainData = plainData;
            this.additionalData = additionalData;
        }

        @Override
        public SignRequest build() {
            // Passes a null tag and validates, so a null rpInfo or plainData, or an empty token,
            // makes build() throw.
            final SignRequest signRequest = new SignRequest(this, null);
            signRequest.validate();
            return signRequest;
        }

        /**
         * The private SignRequest constructor copies each Builder field through these read
         * methods.
         */
        public static AdditionalData readAdditionalData(final Builder builder) {
            return builder.additionalData;
        }

        public static byte[] readPlainData(final Builder builder) {
            return builder.plainData;
        }

        public static RpInfo readRpInfo(final Builder builder) {
            return builder.rpInfo;
        }

        public static String readToken(final Builder builder) {
            return builder.token;
        }
    }
}
