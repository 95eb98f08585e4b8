/*
 * Carries the arguments for a registration request: app id, app version and authenticator, all
 * required, plus optional additional data. newBuilder takes the three required values,
 * setAdditionalData adds the optional one, and build() validates the new instance. fromJson parses
 * with the shared JsonHelper, turns every parse failure or null result into
 * IllegalArgumentException and then runs the same validate().
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class RegisterArgs implements Arguments {
    private final String sPassAppId;
    private final String sPassAppVer;
    private final String authenticator;
    private final String additionalData;

    private RegisterArgs(Builder builder) {
        this.sPassAppId = builder.sPassAppId;
        this.sPassAppVer = builder.sPassAppVer;
        this.authenticator = builder.authenticator;
        this.additionalData = builder.additionalData;
    }

    /**
     * The parameters mainFramework and subFramework are stored as sPassAppId and sPassAppVer;
     * authType becomes authenticator.
     */
    public static Builder newBuilder(String mainFramework, String subFramework, String authType) {
        return new Builder(mainFramework, subFramework, authType);
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Checks are for null only, so empty strings pass here, unlike the non-empty checks in
        // FidoAuthenticateArgs; the first missing field in the order id, version, authenticator is
        // the one reported.
        if (sPassAppId == null) {
            throw new IllegalArgumentException("App Id is null");
        }

        if (sPassAppVer == null) {
            throw new IllegalArgumentException("App version is null");
        }

        if (authenticator == null) {
            throw new IllegalArgumentException("authenticator is null");
        }
    }

    public static RegisterArgs fromJson(String json) {
        RegisterArgs args;

        try {
            // This path does not pass through Builder.build(), which is why validate() is called
            // explicitly below.
            args = JsonHelper.fromJson(json, RegisterArgs.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // A null result, rather than a thrown parse error, still ends as IllegalArgumentException.
        if (args == null) {
            throw new IllegalArgumentException("json is empty");
        }
        args.validate();
        return args;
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

    public String getAdditionalData() {
        return additionalData;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RegisterArgs{");
        builder.append("AppId = ").append(sPassAppId);
        builder.append(", AppVer = ").append(sPassAppVer);
        builder.append(", authenticator = ").append(authenticator);
        builder.append(", addtionalData = ").append(additionalData);
        builder.append("}");

        return builder.toString();
    }

    /**
     * Fields are non-final so setAdditionalData can change the optional value before build(); the
     * required three are fixed by the constructor.
     */
    public final static class Builder implements com.samsung.android.authfw.pass.common.args.Arguments.Builder {
        private String sPassAppId;
        private String sPassAppVer;
        private String authenticator;
        private String additionalData;

        private Builder(String mainFramework, String subFramework, String authenticator) {
            this.sPassAppId = mainFramework;
            this.sPassAppVer = subFramework;
            this.authenticator = authenticator;
            this.additionalData = null;
        }

        @Override
        public RegisterArgs build() {
            RegisterArgs args = new RegisterArgs(this);
            args.validate();

            return args;
        }

        public Builder setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
            return this;
        }
    }
}
