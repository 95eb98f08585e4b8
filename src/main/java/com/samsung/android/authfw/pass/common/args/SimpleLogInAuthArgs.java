/*
 * Carries the arguments for a simple login authentication: four required identifier strings for
 * the app and service, an authenticator name, optional wrapped bytes and optional additional data.
 * newBuilder takes everything except additionalData, which the builder's one setter adds, and
 * build then runs validate. fromJson parses the same shape through the Gson in JsonHelper and also
 * validates. toString and toJson both return that JSON.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SimpleLogInAuthArgs implements Arguments {
    private final String additionalData;
    private final String authenticator;
    private final String sPassAppId;
    private final String sPassAppVer;
    private final String svcBizCode;
    private final String svcEventId;
    private final byte[] wrappedData;

    /**
     * Only additionalData can change, so one builder can produce objects that differ in that field
     * alone.
     */
    public static final class Builder implements Arguments.Builder {
        private String additionalData;
        private final String authenticator;
        private final String sPassAppId;
        private final String sPassAppVer;
        private final String svcBizCode;
        private final String svcEventId;
        private final byte[] wrappedData;

        private Builder(@NonNull String sPassAppId, @NonNull String sPassAppVer, @NonNull String svcEventId, @NonNull String svcBizCode, String authenticator, @Nullable byte[] wrappedData) {
            this.sPassAppId = sPassAppId;
            this.sPassAppVer = sPassAppVer;
            this.svcEventId = svcEventId;
            this.svcBizCode = svcBizCode;
            this.authenticator = authenticator;
            this.wrappedData = wrappedData;
            this.additionalData = null;
        }

        @Override
        public SimpleLogInAuthArgs build() {
            SimpleLogInAuthArgs simpleLogInAuthArgs = new SimpleLogInAuthArgs(this);
            simpleLogInAuthArgs.validate();
            return simpleLogInAuthArgs;
        }

        public Builder setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
            return this;
        }
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * This constructor is public, so calling it directly gives an object that has not gone through
     * validate; build and fromJson are the paths that check it.
     */
    public SimpleLogInAuthArgs(Builder builder) {
        this.sPassAppId = builder.sPassAppId;
        this.sPassAppVer = builder.sPassAppVer;
        this.svcEventId = builder.svcEventId;
        this.svcBizCode = builder.svcBizCode;
        this.authenticator = builder.authenticator;
        this.wrappedData = builder.wrappedData;
        this.additionalData = builder.additionalData;
    }

    public static SimpleLogInAuthArgs fromJson(String json) {
        SimpleLogInAuthArgs simpleLogInAuthArgs;
        // Unlike the sibling args classes, failures are not wrapped in IllegalArgumentException.
        // Each is rethrown as a new exception of the same type, so callers see JsonSyntaxException
        // or JsonIOException, or a NullPointerException or ClassCastException that carries only
        // the message.
        try {
            simpleLogInAuthArgs = JsonHelper.fromJson(json, SimpleLogInAuthArgs.class);
        } catch (JsonSyntaxException e) {
            throw new JsonSyntaxException(e);
        } catch (NullPointerException e) {
            throw new NullPointerException(e.getMessage());
        } catch (ClassCastException e) {
            throw new ClassCastException(e.getMessage());
        } catch (JsonIOException e) {
            throw new JsonIOException(e);
        }
        // Reached when Gson returns null, as on empty input.
        Preconditions.checkArgument(simpleLogInAuthArgs != null, "json is invalid");
        simpleLogInAuthArgs.validate();
        return simpleLogInAuthArgs;
    }

    public static Builder newBuilder(@NonNull String sPassAppId, @NonNull String sPassAppVer, @NonNull String svcEventId, @NonNull String svcBizCode, String authenticator, @Nullable byte[] wrappedData) {
        return new Builder(sPassAppId, sPassAppVer, svcEventId, svcBizCode, authenticator, wrappedData);
    }

    public String getAppId() {
        return this.sPassAppId;
    }

    public String getAppVer() {
        return this.sPassAppVer;
    }

    public String getSvcEventId() {
        return this.svcEventId;
    }

    public String getSvcBizCode() {
        return this.svcBizCode;
    }

    public String getAuthenticator() {
        return this.authenticator;
    }

    /**
     * Returns the stored array itself, so the caller's changes show in this object and in later
     * toJson output.
     */
    public byte[] getWrappedData() {
        return this.wrappedData;
    }

    public String getAdditionalData() {
        return this.additionalData;
    }

    @Override
    public void validate() {
        // The four identifiers are checked in the order appId, appVer, eventId, bizCode, and the
        // first null or empty one sets the message; an empty sPassAppVer fails with "sPassAppVer
        // is invalid" even if svcBizCode is also empty. The authenticator must pass
        // AuthenticatorType.contains, while wrappedData and additionalData are never checked.
        String appId = this.sPassAppId;
        boolean bizCodeValid = true;
        Preconditions.checkArgument(appId != null && appId.length() > 0, "sPassAppId is invalid");
        String appVer = this.sPassAppVer;
        Preconditions.checkArgument(appVer != null && appVer.length() > 0, "sPassAppVer is invalid");
        String eventId = this.svcEventId;
        Preconditions.checkArgument(eventId != null && eventId.length() > 0, "svcEventId is invalid");
        String bizCode = this.svcBizCode;
        if (bizCode == null || bizCode.length() <= 0) {
            bizCodeValid = false;
        }
        Preconditions.checkArgument(bizCodeValid, "svcBizCode is invalid");
        Preconditions.checkArgument(AuthenticatorType.contains(this.authenticator), "authenticator is invalid");
    }

    @Override
    public String toString() {
        return toJson();
    }
}
