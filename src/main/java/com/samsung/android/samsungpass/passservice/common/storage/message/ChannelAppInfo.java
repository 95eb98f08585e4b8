/*
 * Holds an app's id, description, package name and certificate hash, plus an optional group id and
 * channel id, a time and a deleted flag, as an immutable JSON message. Objects are made through
 * Builder.build or fromJson, and each path ends in validate. Group id and channel id may be null
 * and are left out of validation. getAppGroupId substitutes the app id when the group id is null
 * or empty, while the stored field keeps its value.
 */
package com.samsung.android.samsungpass.passservice.common.storage.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class ChannelAppInfo implements Message {
    private final String appId;
    private final String desc;
    private final String packageName;
    private final String appCertHash;
    private final String appGroupId;
    private final String channelId;
    private final Long time;
    private final Boolean deleted;

    /**
     * Copies all eight values unchecked; build or fromJson validates afterwards.
     */
    private ChannelAppInfo(Builder builder) {
        appId = Builder.getAppId(builder);
        desc = Builder.getDesc(builder);
        packageName = Builder.getPackageName(builder);
        appCertHash = Builder.getAppCertHash(builder);
        appGroupId = Builder.getAppGroupId(builder);
        channelId = Builder.getChannelId(builder);
        time = Builder.getTime(builder);
        deleted = Builder.getDeleted(builder);
    }

    public static ChannelAppInfo fromJson(String json) {
        ChannelAppInfo obj;
        try {
            // Any of these four exception types is rethrown as IllegalArgumentException with the
            // original as cause, so callers catch one type for malformed input.
            obj = GsonHelper.fromJson(json, ChannelAppInfo.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        if (obj == null) {
            throw new IllegalArgumentException("str is empty");
        }
        // This runs outside the try, so validation failures are not wrapped in
        // IllegalArgumentException.
        obj.validate();
        return obj;
    }

    /**
     * appGroupId and channelId may be null; the other six are required by validate when build
     * runs.
     */
    public static Builder newBuilder(@NonNull String appId, @NonNull String desc, @NonNull String packageName, @NonNull String appCertHash, @Nullable String appGroupId, @Nullable String channelId, @NonNull Long time, @NonNull Boolean deleted) {
        return new Builder(appId, desc, packageName, appCertHash, appGroupId, channelId, time, deleted);
    }

    @NonNull
    public String getAppCertHash() {
        return appCertHash;
    }

    // Falls back to the app id when no group id is set.
    @NonNull
    public String getAppGroupId() {
        // Example: with appId "app1" and appGroupId null or "", this returns "app1"; with
        // appGroupId "g1" it returns "g1". toJson passes the object itself to GsonHelper, not this
        // getter's result.
        return TextUtils.isEmpty(appGroupId) ? appId : appGroupId;
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    @NonNull
    public String getChannelId() {
        return channelId;
    }

    @NonNull
    public String getDesc() {
        return desc;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    @NonNull
    public Long getTime() {
        return time;
    }

    @NonNull
    public Boolean isDeleted() {
        return deleted;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public void validate() {
        Preconditions.check(!TextUtils.isEmpty(appId), "appId is invalid");
        Preconditions.check(!TextUtils.isEmpty(desc), "desc is invalid");
        Preconditions.check(!TextUtils.isEmpty(packageName), "packageName is invalid");
        Preconditions.check(!TextUtils.isEmpty(appCertHash), "appCertHash is invalid");
        Preconditions.check(time != null, "time is invalid");
        Preconditions.check(deleted != null, "deleted is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final String appId;
        private final String desc;
        private final String packageName;
        private final String appCertHash;
        private final String appGroupId;
        private final String channelId;
        private final Long time;
        private final Boolean deleted;

        /**
         * Accepts nulls and empty strings without complaint; only build enforces the rules.
         */
        public Builder(@NonNull String appId, @NonNull String desc, @NonNull String packageName, @NonNull String appCertHash, @Nullable String appGroupId, @Nullable String channelId, @NonNull Long time, @NonNull Boolean deleted) {
            this.appId = appId;
            this.desc = desc;
            this.packageName = packageName;
            this.appCertHash = appCertHash;
            this.appGroupId = appGroupId;
            this.channelId = channelId;
            this.time = time;
            this.deleted = deleted;
        }

        @Override
        public ChannelAppInfo build() {
            // Validates after construction, so a Builder holding, say, an empty packageName yields
            // no object.
            ChannelAppInfo obj = new ChannelAppInfo(this);
            obj.validate();
            return obj;
        }

        // Field accessors used by the enclosing class's constructor.
        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getDesc(Builder builder) {
            return builder.desc;
        }

        public static String getPackageName(Builder builder) {
            return builder.packageName;
        }

        public static String getAppCertHash(Builder builder) {
            return builder.appCertHash;
        }

        public static String getAppGroupId(Builder builder) {
            return builder.appGroupId;
        }

        public static String getChannelId(Builder builder) {
            return builder.channelId;
        }

        public static Long getTime(Builder builder) {
            return builder.time;
        }

        public static Boolean getDeleted(Builder builder) {
            return builder.deleted;
        }
    }
}
