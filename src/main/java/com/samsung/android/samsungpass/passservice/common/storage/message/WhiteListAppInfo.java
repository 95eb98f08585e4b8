/*
 * Holds an app's id, description, package name, certificate hash, optional group id, time and
 * deleted flag as an immutable JSON message. Builder stores the required values and setAppGroupId
 * adds a group id; build then constructs and validates, and fromJson parses and validates the same
 * way. Unlike ChannelAppInfo, time and deleted are primitives and validate rejects only null
 * strings, so empty strings pass. getAppGroupId falls back to the app id whenever the stored group
 * id is null or empty.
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

public class WhiteListAppInfo implements Message {
    private final String appId;
    private final String desc;
    private final String packageName;
    private final String appCertHash;
    private final String appGroupId;
    /**
     * Primitive, so time and deleted cannot be null and validate has nothing to check for them.
     */
    private final long time;
    private final boolean deleted;

    private WhiteListAppInfo(Builder builder) {
        appId = Builder.getAppId(builder);
        desc = Builder.getDescription(builder);
        packageName = Builder.getPackageName(builder);
        appCertHash = Builder.getAppCertHash(builder);
        appGroupId = Builder.getAppGroupId(builder);
        time = Builder.getTime(builder);
        deleted = Builder.getDeleted(builder);
    }

    public static WhiteListAppInfo fromJson(String json) {
        WhiteListAppInfo whiteListAppInfo;
        try {
            // Parser exceptions become IllegalArgumentException with the original as cause; a null
            // result is rejected just below with its own message.
            whiteListAppInfo = GsonHelper.fromJson(json, WhiteListAppInfo.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        if (whiteListAppInfo == null) {
            throw new IllegalArgumentException("str is empty");
        }
        whiteListAppInfo.validate();
        return whiteListAppInfo;
    }

    public static Builder newBuilder(@NonNull String appId, @NonNull String desc, @NonNull String packageName, @Nullable String appCertHash, long time, boolean deleted) {
        return new Builder(appId, desc, packageName, appCertHash, time, deleted);
    }

    @NonNull
    public String getAppCertHash() {
        return appCertHash;
    }

    // Falls back to the app id when no group id is set.
    @NonNull
    public String getAppGroupId() {
        // Example: a builder never given setAppGroupId keeps "" here, so appId "app1" is returned;
        // after setAppGroupId("g1"), "g1" is returned.
        return TextUtils.isEmpty(appGroupId) ? appId : appGroupId;
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    @NonNull
    public String getDescription() {
        return desc;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public long getTime() {
        return time;
    }

    public boolean isDeleted() {
        return deleted;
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
        // Only null is rejected, so an appId of "" passes here, while ChannelAppInfo would reject
        // it; a null appCertHash given to the Builder fails at this point.
        Preconditions.check(appId != null, "appId is invalid");
        Preconditions.check(desc != null, "desc is invalid");
        Preconditions.check(packageName != null, "packageName is invalid");
        Preconditions.check(appCertHash != null, "appCertHash is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final String appId;
        private final String desc;
        private final String packageName;
        private final String appCertHash;
        /**
         * Not final, since setAppGroupId may replace it after construction; it starts as "", so
         * the app id fallback in getAppGroupId applies by default.
         */
        private String appGroupId;
        private final long time;
        private final boolean deleted;

        public Builder(@NonNull String appId, @NonNull String desc, @NonNull String packageName, @Nullable String appCertHash, long time, boolean deleted) {
            this.appId = appId;
            this.desc = desc;
            this.packageName = packageName;
            this.appCertHash = appCertHash;
            appGroupId = "";
            this.time = time;
            this.deleted = deleted;
        }

        /**
         * Returns this for chaining and must be called before build, because the built object
         * copies the value when it is constructed. null is accepted here and also triggers the app
         * id fallback.
         */
        public Builder setAppGroupId(String appGroupId) {
            this.appGroupId = appGroupId;
            return this;
        }

        @Override
        public WhiteListAppInfo build() {
            WhiteListAppInfo whiteListAppInfo = new WhiteListAppInfo(this);
            whiteListAppInfo.validate();
            return whiteListAppInfo;
        }

        // Field accessors used by the enclosing class's constructor.
        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getDescription(Builder builder) {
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

        public static long getTime(Builder builder) {
            return builder.time;
        }

        public static boolean getDeleted(Builder builder) {
            return builder.deleted;
        }
    }
}
