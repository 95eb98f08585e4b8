/*
 * Carries the arguments for an authentication request: app id and version, which are required,
 * plus optional service user, event, business code, authenticator and extra data. Callers start
 * with newBuilder(appId, appVer), chain the optional setters and call build(), which copies the
 * Builder's fields into a new immutable instance and validates it. fromJson is the other way in:
 * it parses with the shared JsonHelper, wraps every parse failure in IllegalArgumentException and
 * then runs the same validate().
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class FidoAuthenticateArgs implements Arguments {
    private final String sPassAppId;
    private final String sPassAppVer;
    private final String svcUserId;
    private final String svcEventId;
    private final String svcBizCode;
    private final String authenticator;
    private final String additionalData;

    /**
     * Builder field names differ from these: appId becomes sPassAppId, authType becomes
     * authenticator, and so on; keep the mapping in step when adding a field.
     */
    private FidoAuthenticateArgs(Builder builder) {
        this.sPassAppId = builder.appId;
        this.sPassAppVer = builder.appVer;
        this.svcUserId = builder.userId;
        this.svcEventId = builder.eventId;
        this.svcBizCode = builder.bizCode;
        this.authenticator = builder.authType;
        this.additionalData = builder.additionalData;
    }

    public static Builder newBuilder(String appId, String appVer) {
        return new Builder(appId, appVer);
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Only app id and version are checked, and an empty string fails as well as null; all
        // other fields may stay null.
        Preconditions.checkArgument(sPassAppId!=null && sPassAppId.length()>0, "appId is invalid : "+ sPassAppId);
        Preconditions.checkArgument(sPassAppVer!=null && sPassAppVer.length()>0, "sPassAppVer is invalid : "+ sPassAppVer);
    }

    public static FidoAuthenticateArgs fromJson(String json) {
        FidoAuthenticateArgs args;

        try {
            args = JsonHelper.fromJson(json, FidoAuthenticateArgs.class);
        } catch (JsonSyntaxException e) {
            // All four parse failure types are wrapped with the cause kept, so callers need to
            // handle just IllegalArgumentException from this stage.
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // Covers a parse that returns null instead of throwing; validate() then runs because this
        // path skips Builder.build().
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
        return this.authenticator;
    }

    public String getSvcUserId() {
        return svcUserId;
    }

    public String getSvcEventId() {
        return svcEventId;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public String getSvcBizCode() {
        return svcBizCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The label reads AuthenticateArgs and the keys use the Builder's short names, not the
        // field names that appear in toJson output.
        builder.append("AuthenticateArgs{");
        builder.append("appId = ").append(sPassAppId);
        builder.append(", appVer = ").append(sPassAppVer);
        builder.append(", authType = ").append(this.authenticator);
        builder.append(", userId = ").append(svcUserId);
        builder.append(", eventId = ").append(svcEventId);
        builder.append(", bizCode = ").append(svcBizCode);
        builder.append(", additionalData = ").append(additionalData);
        builder.append("}");
        return builder.toString();
    }

    /**
     * Fields are mutable so the setters can fill them; each setter returns this for chaining, and
     * calling one twice keeps the last value.
     */
    public final static class Builder implements com.samsung.android.authfw.pass.common.args.Arguments.Builder {
        private String appId;
        private String appVer;
        private String userId;
        private String eventId;
        private String bizCode;
        private String authType;
        private String additionalData;

        private Builder(String appId, String appVer) {
            this.appId = appId;
            this.appVer = appVer;
            this.userId = null;
            this.eventId = null;
            this.bizCode = null;
            this.authType = null;
            this.additionalData = null;
        }

        @Override
        public FidoAuthenticateArgs build() {
            FidoAuthenticateArgs args = new FidoAuthenticateArgs(this);
            args.validate();

            return args;
        }

        public Builder setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
            return this;
        }

        public Builder setAuthenticator(String authType) {
            this.authType = authType;
            return this;
        }

        public Builder setSvcUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setSvcEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setSvcBizCode(String bizCode) {
            this.bizCode = bizCode;
            return this;
        }
    }
}
