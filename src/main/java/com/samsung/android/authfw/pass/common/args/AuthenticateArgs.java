/*
 * Carries the arguments of an authentication request: the Pass app id and version, the service
 * user, event and business code, the authenticator type, and an optional Samsung event id and
 * additional data. Objects come from newBuilder, whose six arguments are the fields that validate
 * requires, then the two optional setters and build. They can also be parsed with fromJson. Both
 * routes call validate before returning, so callers get only objects whose required strings are
 * non-empty, whose authenticator AuthenticatorType.contains accepts, and whose business code is
 * three characters long.
 */
package com.samsung.android.authfw.pass.common.args;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AuthenticateArgs implements Arguments {
    private final String sPassAppId;      /* Pass App ID */
    private final String sPassAppVer;     /* Pass App Version */

    private final String svcUserId;       /* 서비스 userId */
    private final String svcEventId;      /* 서비스 이벤트 ID */
    private final String svcBizCode;

    private final String authenticator;   /* AuthenticatorType */
    private final String samsungEventId;

    private final String additionalData;

    private AuthenticateArgs(Builder builder) {
        this.sPassAppId = builder.appId;
        this.sPassAppVer = builder.appVer;
        this.svcUserId = builder.userId;
        this.svcEventId = builder.eventId;
        this.svcBizCode = builder.bizCode;
        this.authenticator = builder.authType;
        this.samsungEventId = builder.samsungEventId;
        this.additionalData = builder.additionalData;
    }

    /**
     * JsonHelper exceptions, including NullPointerException, become IllegalArgumentException with
     * the cause kept. A null result is rejected separately after the try. validate runs last, so a
     * parsed object meets the same rules as a built one.
     */
    public static AuthenticateArgs fromJson(String json) {
        AuthenticateArgs res;
        try {
            res = JsonHelper.fromJson(json, AuthenticateArgs.class);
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

    public static Builder newBuilder(String appId,
                                     String appVer,
                                     String userId,
                                     String eventId,
                                     String bizCode,
                                     String authType) {
        return new Builder(appId, appVer, userId, eventId, bizCode, authType);
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public String getAppId() {
        return sPassAppId;
    }

    public String getAppVer() {
        return sPassAppVer;
    }

    public String getAuthenticator() {
        return authenticator;
    }

    public String getSamsungEventId() {
        return samsungEventId;
    }

    public String getSvcBizCode() {
        return svcBizCode;
    }

    public String getSvcEventId() {
        return svcEventId;
    }

    public String getSvcUserId() {
        return svcUserId;
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * Lists every field except samsungEventId.
     */
    @Override
    public String toString() {
        return "AuthenticateArgs{"
                + "appId = " + sPassAppId
                + ", appVer = " + sPassAppVer
                + ", authType = " + authenticator
                + ", userId = " + svcUserId
                + ", eventId = " + svcEventId
                + ", bizCode = " + svcBizCode
                + ", additionalData = " + additionalData
        + "}";
    }

    /**
     * The checks run in order, and the first one that fails decides the message. The emptiness
     * check on authenticator comes before AuthenticatorType.contains, so a null or empty type is
     * reported as invalid before the supported-type lookup sees it. samsungEventId and
     * additionalData are not checked at all.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(sPassAppId),
                "appId is invalid : " + sPassAppId);
        Preconditions.checkArgument(!TextUtils.isEmpty(sPassAppVer),
                "sPassAppVer is invalid : " + sPassAppVer);

        Preconditions.checkArgument(!TextUtils.isEmpty(svcUserId),
                "svcUserId is invalid : " + svcUserId);
        Preconditions.checkArgument(!TextUtils.isEmpty(svcEventId),
                "svcEventId is invalid : " + svcEventId);

        Preconditions.checkArgument(!TextUtils.isEmpty(authenticator),
                "authenticator is invalid : " + authenticator);
        Preconditions.checkArgument(AuthenticatorType.contains(authenticator),
                "not supported authenticator type : " + authenticator);

        // isEmpty is tested first, so length() is never called on null. The code must be exactly
        // three characters: for example, "A01" passes, while "AB" or "A012" fail.
        Preconditions.checkArgument(!TextUtils.isEmpty(svcBizCode) &&
                (3 == svcBizCode.length()),
                "svcBizCode is invalid : " + svcBizCode);
    }

    public static final class Builder implements Arguments.Builder {
        private String appId;
        private String appVer;
        private String userId;
        private String eventId;
        private String bizCode;
        private String authType;
        private String samsungEventId;
        private String additionalData;

        /**
         * The six required values are stored as given and checked only when build runs.
         * samsungEventId and additionalData start null and stay optional.
         */
        private Builder(String appId,
                        String appVer,
                        String userId,
                        String eventId,
                        String bizCode,
                        String authType) {
            this.appId = appId;
            this.appVer = appVer;
            this.userId = userId;
            this.eventId = eventId;
            this.bizCode = bizCode;
            this.authType = authType;
            this.samsungEventId = null;
            this.additionalData = null;
        }

        public Builder setSamsungEventId(String samsungEventId) {
            this.samsungEventId = samsungEventId;
            return this;
        }

        public Builder setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
            return this;
        }

        /**
         * Validation happens on the built object, so an invalid combination is reported here, not
         * when the builder is created or a setter is called.
         */
        @Override
        public AuthenticateArgs build() {
            AuthenticateArgs data = new AuthenticateArgs(this);
            data.validate();

            return data;
        }
    }
}
