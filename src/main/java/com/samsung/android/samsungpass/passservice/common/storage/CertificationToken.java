package com.samsung.android.samsungpass.passservice.common.storage;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;

/**
 * Represents a certification token.
 */
public class CertificationToken implements Message {
    /**
     * Immutable token. The byte arrays are kept by reference, so getters return the very arrays
     * passed to the builder.
     */
    private final String appId;
    private final String appVersion;
    private final String svcUserId;
    private final String svcEventId;
    /**
     * Boxed so JSON input can leave it null, which validate rejects. Through the builder, the int
     * parameter is autoboxed and is never null.
     */
    private final Integer verificationType;
    private final String samsungEventId;
    private final byte[] fidoAuthVerifyToken;
    private final byte[] fidoAuthAuthToken;
    private final byte[] fidoAuthAuthTokenSignature;

    /**
     * constructor
     *
     * @param builder CertificationToken.Builder object
     */
    private CertificationToken(Builder builder) {
        appId = builder.appId;
        appVersion = builder.appVersion;
        svcUserId = builder.svcUserId;
        svcEventId = builder.svcEventId;
        verificationType = builder.verificationType;
        samsungEventId = builder.samsungEventId;
        fidoAuthVerifyToken = builder.fidoAuthVerifyToken;
        fidoAuthAuthToken = builder.fidoAuthAuthToken;
        fidoAuthAuthTokenSignature = builder.fidoAuthAuthTokenSignature;
    }

    /**
     * creates an {@link CertificationToken} object from its JSON representation.
     *
     * @param str JSON representation of an {@link CertificationToken}
     * @return {@link CertificationToken} object
     */
    public static CertificationToken fromJson(String json) {
        // Gson fills the fields without the private constructor, so validate must run afterwards
        // to enforce the same rules as Builder.build.
        CertificationToken msg;
        try {
            msg = GsonHelper.fromJson(json, CertificationToken.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException ex) {
            // Parse and type errors all surface to callers as IllegalArgumentException.
            throw new IllegalArgumentException(ex);
        }
        Preconditions.checkArgument(msg != null, "json is empty");
        msg.validate();
        return msg;
    }

    /**
     * creates a new CertificationToken.Builder.
     *
     * @param appId                 The app id.
     * @param appVersion            The app version.
     * @param svcUserId             The service user id.
     * @param svcEventId            The service event id.
     * @param verificationType      The verification type.
     * @param samsungEventId        samsung event id
     * @param fidoAuthVerifyToken   FIDO auth verify token
     * @return {@link Builder} object
     */
    public static Builder newBuilder(@NonNull String appId, @NonNull String appVersion,
                                     @NonNull String svcUserId, @NonNull String svcEventId,
                                     int verificationType, @NonNull String samsungEventId,
                                     @NonNull byte[] fidoAuthVerifyToken) {
        return new Builder(appId, appVersion, svcUserId, svcEventId, verificationType, samsungEventId, fidoAuthVerifyToken);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public byte[] getFidoAuthAuthToken() {
        return fidoAuthAuthToken;
    }

    public byte[] getFidoAuthAuthTokenSignature() {
        return fidoAuthAuthTokenSignature;
    }

    public byte[] getFidoAuthVerifyToken() {
        return fidoAuthVerifyToken;
    }

    public String getSamsungEventId() {
        return samsungEventId;
    }

    public String getSvcEventId() {
        return svcEventId;
    }

    public String getSvcUserId() {
        return svcUserId;
    }

    public Integer getVerificationType() {
        return verificationType;
    }

    /**
     * This method gets the JSON string representation of this CertificationToken object.
     *
     * @return JSON string of this CertificationToken object.
     */
    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    /**
     * This method gets the JSON string representation of this CertificationToken object.
     *
     * @return JSON string of this CertificationToken object.
     */
    @Override
    public String toString() {
        return toJson();
    }

    /**
     * Required: non-empty appId, appVersion and samsungEventId, a non-null verificationType and a
     * non-null fidoAuthVerifyToken. svcUserId, svcEventId and both auth-token fields are not
     * checked, so they may be empty or null.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(appId), "App id is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(appVersion), "App version is invalid");
        Preconditions.checkArgument(verificationType != null, "VerificationType is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(samsungEventId), "samsungEventId is invalid");
        Preconditions.checkArgument(fidoAuthVerifyToken != null, "fidoAuthVerifyToken is invalid");
    }

    /**
     * The builder for {@link CertificationToken}.
     */
    public static final class Builder implements Message.Builder {
        private final String appId;
        private final String appVersion;
        private final String svcUserId;
        private final String svcEventId;
        private final Integer verificationType;
        private final String samsungEventId;
        private final byte[] fidoAuthVerifyToken;
        /**
         * Optional and null unless set. build() accepts the token without them.
         */
        private byte[] fidoAuthAuthToken = null;
        private byte[] fidoAuthAuthTokenSignature = null;

        /**
         * Constructor for the builder
         *
         * @param appId               The app id
         * @param appVersion          The app version
         * @param svcUserId           The service user id
         * @param svcEventId          The service event id
         * @param verificationType    The verification type
         * @param samsungEventId      samsung event id
         * @param fidoAuthVerifyToken FIDO auth verify token
         */
        public Builder(@NonNull String appId,
                       @NonNull String appVersion,
                       @NonNull String svcUserId,
                       @NonNull String svcEventId,
                       int verificationType,
                       @NonNull String samsungEventId,
                       @NonNull byte[] fidoAuthVerifyToken) {
            this.appId = appId;
            this.appVersion = appVersion;
            this.svcUserId = svcUserId;
            this.svcEventId = svcEventId;
            this.verificationType = verificationType;
            this.samsungEventId = samsungEventId;
            this.fidoAuthVerifyToken = fidoAuthVerifyToken;
        }

        /**
         * Validates every token it builds, so an invalid combination fails here rather than at
         * later use.
         */
        @Override
        public CertificationToken build() {
            CertificationToken certToken = new CertificationToken(this);
            certToken.validate();
            return certToken;
        }

        public Builder setFidoAuthAuthToken(byte[] fidoAuthAuthToken) {
            this.fidoAuthAuthToken = fidoAuthAuthToken;
            return this;
        }

        public Builder setFidoAuthAuthTokenSignature(byte[] fidoAuthAuthTokenSignature) {
            this.fidoAuthAuthTokenSignature = fidoAuthAuthTokenSignature;
            return this;
        }
    }
}
