/*
 * Holds an app id, an app version and a package name as an immutable message, built through its
 * Builder or parsed from JSON via GsonHelper. Both creation paths end in validate, so every
 * instance they return has all three strings non-null and non-empty. toString gives the same JSON
 * text as toJson.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;

public class RpInfo implements Message {
    private final String appId;
    private final String appVersion;
    private final String packageName;

    private RpInfo(Builder builder) {
        this.appId       = builder.appId;
        this.appVersion  = builder.appVersion;
        this.packageName = builder.packageName;
    }

    public static RpInfo fromJson(String json) {
        RpInfo result;
        try {
            // Gson fills the fields reflectively and bypasses the private constructor, so the
            // validate call below is the only check on parsed data.
            result = GsonHelper.fromJson(json, RpInfo.class);
        } catch (JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            // Syntax, cast and I/O failures from Gson are rethrown as IllegalArgumentException
            // with the cause attached.
            throw new IllegalArgumentException(e);
        }
        result.validate();
        return result;
    }

    /**
     * This is the only entry point to a Builder, because the Builder constructor is private.
     */
    public static Builder newBuilder(
            @NonNull String appId,
            @NonNull String appVersion,
            @NonNull String packageName
    ) {
        return new Builder(appId, appVersion, packageName);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public void validate() {
        // Each string must be non-null and non-empty. The failing value is echoed in brackets, so
        // a null appVersion reads "AppVersion is invalid [null]".
        Preconditions.checkArgument(!TextUtils.isEmpty(appId),
                "AppID is invalid [" + appId + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(appVersion),
                "AppVersion is invalid [" + appVersion + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(packageName),
                "PackageName is invalid [" + packageName + "]");
    }

    public static final class Builder implements Message.Builder {
        private final String appId;
        private final String appVersion;
        private final String packageName;

        private Builder(
                @NonNull String appId,
                @NonNull String appVersion,
                @NonNull String packageName
        ) {
            this.appId       = appId;
            this.appVersion  = appVersion;
            this.packageName = packageName;
        }

        @Override
        public RpInfo build() {
            // Validates the built object, so a Builder given an empty string fails here rather
            // than at newBuilder.
            RpInfo result = new RpInfo(this);
            result.validate();
            return result;
        }
    }
}
