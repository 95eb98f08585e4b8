/*
 * Message holding app id, app version, verification type, Samsung event id and the UAF request,
 * converted to and from JSON with GsonHelper. Both ways of getting one, Builder.build() and
 * fromJson, call validate() before returning, so a returned instance has every string non-empty
 * and a non-null verificationType. toString returns the same JSON as toJson, so everything the
 * message holds appears wherever the object is printed.
 */
package com.samsung.android.samsungpass.passservice.authentication;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;

public class PrepareToken implements Message {
    private final String appId;

    private final String appVersion;

    /**
     * Boxed so that JSON with no such field leaves it null, which validate() then rejects; values
     * from the Builder come from an int and are never null.
     */
    private final Integer verificationType;

    private final String samsungEventId;

    private final String uafRequest;


    /**
     * The tag is ignored and serves only to pick this public constructor; it skips validate(),
     * which build() and fromJson run themselves.
     */
    public PrepareToken(Builder builder, PrepareTokenTag tag) {
        this(builder);
    }

    private PrepareToken(Builder builder) {
        appId = Builder.getAppId(builder);
        appVersion = Builder.getAppVersion(builder);
        verificationType = Builder.getVerificationType(builder);
        samsungEventId = Builder.getSamsungEventId(builder);
        uafRequest = Builder.getUafRequest(builder);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSamsungEventId() {
        return samsungEventId;
    }

    public String getUafRequest() {
        return uafRequest;
    }

    public Integer getVerificationType() {
        return verificationType;
    }

    /**
     * Parse errors of the listed kinds are rethrown as IllegalArgumentException, and a null result
     * throws "Message is empty", so callers only need to catch IllegalArgumentException for a bad
     * message.
     */
    public static PrepareToken fromJson(String message) {
        final PrepareToken message0;
        try {
            message0 = GsonHelper.fromJson(message, PrepareToken.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        if (message0 == null) {
            throw new IllegalArgumentException("Message is empty");
        }
        message0.validate();
        return message0;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(appId), "App id is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(appVersion), "App version is invalid");
        Preconditions.checkArgument(verificationType != null, "VerificationType is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(samsungEventId), "samsungEventId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(uafRequest), "uafRequest is invalid");
    }

    public static Builder newBuilder(@NonNull String appId,
                                     @NonNull String appVersion,
                                     int verificationType,
                                     @NonNull String samsungEventId,
                                     @NonNull String uafRequest) {
        return new Builder(appId, appVersion, verificationType, samsungEventId, uafRequest);
    }

    @Override
    public String toString() {
        return toJson();
    }

    /**
     * Holds the values to copy into a new message; build() runs validate(), so empty strings
     * passed here throw at build time, not in this constructor.
     */
    public static final class Builder implements Message.Builder {
        private final String appId;
        private final String appVersion;
        private final String samsungEventId;
        private final String uafRequest;
        private final Integer verificationType;

        public Builder(@NonNull String appId,
                       @NonNull String appVersion,
                       int verificationType,
                       @NonNull String samsungEventId,
                       @NonNull String uafRequest) {
            this.appId = appId;
            this.appVersion = appVersion;
            this.verificationType = verificationType;
            this.samsungEventId = samsungEventId;
            this.uafRequest = uafRequest;
        }

        @Override
        public PrepareToken build() {
            final PrepareToken message = new PrepareToken(this);
            message.validate();
            return message;
        }

        /**
         * The static getters let the private PrepareToken constructor read each field of the given
         * Builder.
         */
        public static String getAppId(Builder in) {
            return in.appId;
        }

        public static String getAppVersion(Builder in) {
            return in.appVersion;
        }

        public static String getSamsungEventId(Builder in) {
            return in.samsungEventId;
        }

        public static String getUafRequest(Builder in) {
            return in.uafRequest;
        }

        public static Integer getVerificationType(Builder in) {
            return in.verificationType;
        }

    }

}
