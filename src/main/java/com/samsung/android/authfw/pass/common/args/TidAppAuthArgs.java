/*
 * Arguments for a TID app authentication: app id, app version and an authenticator type name. Only
 * build creates instances, and it runs validate first. toJson then writes the fields under their
 * own names, so the JSON keys are sPassAppId and sPassAppVer rather than the builder's appId and
 * appVer.
 */
package com.samsung.android.authfw.pass.common.args;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Arguments of a TID app authentication (prepareForTidAppAuth, tidAppAuthenticate): the app, its version and the authenticator.
 */
public class TidAppAuthArgs implements Arguments {
    private final String sPassAppId;
    private final String sPassAppVer;
    private final String authenticator;

    private TidAppAuthArgs(Builder builder) {
        this.sPassAppId = builder.appId;
        this.sPassAppVer = builder.appVer;
        this.authenticator = builder.authenticator;
    }

    public static Builder newBuilder(String appId, String appVer, String authenticator) {
        return new Builder(appId, appVer, authenticator);
    }

    public String getAuthenticator() {
        return authenticator;
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // The checks run in order and the first failure's message is thrown. The authenticator's
        // null test comes before the contains call, so AuthenticatorType.contains never receives
        // null.
        Preconditions.checkArgument(sPassAppId != null && sPassAppId.length() > 0, "appId is invalid");
        Preconditions.checkArgument(sPassAppVer != null && sPassAppVer.length() > 0, "appVer is invalid");
        Preconditions.checkArgument(authenticator != null && AuthenticatorType.contains(authenticator), "authenticator is invalid");
    }

    public final static class Builder implements Arguments.Builder {
        private final String appId;
        private final String appVer;
        private final String authenticator;

        private Builder(String appId, String appVer, String authenticator) {
            this.appId = appId;
            this.appVer = appVer;
            this.authenticator = authenticator;
        }

        @Override
        public TidAppAuthArgs build() {
            // An instance with an empty app id or version, or an unknown authenticator, never
            // leaves the builder.
            TidAppAuthArgs args = new TidAppAuthArgs(this);
            args.validate();
            return args;
        }
    }
}
