/*
 * Arguments for a TID authentication: app id, version, authenticator and optional user data. The
 * three required values are passed to newBuilder, user data is set on the builder, and build
 * validates and copies everything into the immutable object. The JSON keys are the field names,
 * such as sPassAppId.
 */
package com.samsung.android.authfw.pass.common.args;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Arguments of a TID authentication (prepareForTidAuth, tidAuth): the app, its version, the
 * authenticator, and user data that only the authentication itself carries.
 */
public class TidAuthArgs implements Arguments {
    private final String sPassAppId;
    private final String sPassAppVer;
    private final String authenticator;
    /**
     * Optional: validate does not check it, so it stays null unless setUserData is called.
     */
    private final String userData;

    private TidAuthArgs(Builder builder) {
        this.sPassAppId = builder.appId;
        this.sPassAppVer = builder.appVer;
        this.authenticator = builder.authenticator;
        this.userData = builder.userData;
    }

    public static Builder newBuilder(String appId, String appVer, String authenticator) {
        return new Builder(appId, appVer, authenticator);
    }

    public String getAuthenticator() {
        return authenticator;
    }

    public String getUserData() {
        return userData;
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Same checks and order as TidAppAuthArgs; userData is deliberately left out, so any
        // value, including null, passes.
        Preconditions.checkArgument(sPassAppId != null && sPassAppId.length() > 0, "appId is invalid");
        Preconditions.checkArgument(sPassAppVer != null && sPassAppVer.length() > 0, "appVer is invalid");
        Preconditions.checkArgument(authenticator != null && AuthenticatorType.contains(authenticator), "authenticator is invalid");
    }

    public final static class Builder implements Arguments.Builder {
        private final String appId;
        private final String appVer;
        private final String authenticator;
        private String userData;

        private Builder(String appId, String appVer, String authenticator) {
            this.appId = appId;
            this.appVer = appVer;
            this.authenticator = authenticator;
        }

        /**
         * Returns the builder for chaining. It must be called before build, because build copies
         * the current values into the result.
         */
        public Builder setUserData(String userData) {
            this.userData = userData;
            return this;
        }

        @Override
        public TidAuthArgs build() {
            // Validation happens here, so a bad app id, version or authenticator surfaces as an
            // IllegalArgumentException from build.
            TidAuthArgs args = new TidAuthArgs(this);
            args.validate();
            return args;
        }
    }
}
