/*
 * Holds one channel record of five values (id, secret, description, time and deleted flag) as an
 * immutable message that converts to and from JSON through GsonHelper. An object comes either from
 * newBuilder or the Builder constructor followed by build, or from fromJson. Both paths end in
 * validate, which checks each field through Preconditions.check.
 */
package com.samsung.android.samsungpass.passservice.common.storage.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class Channel implements Message {
    private final String channelId;
    private final String channelSecret;
    private final String desc;
    private final Long time;
    private final Boolean deleted;

    /**
     * Private, so in code the Builder is the only way to make one; values are copied without
     * checks, which build runs afterwards.
     */
    private Channel(Builder builder) {
        channelId = Builder.getChannelId(builder);
        channelSecret = Builder.getChannelSecret(builder);
        desc = Builder.getDesc(builder);
        time = Builder.getTime(builder);
        deleted = Builder.getDeleted(builder);
    }

    public static Channel fromJson(String json) {
        Channel obj;
        try {
            // Parsing does not go through Builder, so the validate call below is what checks
            // parsed objects; these parser and null-input exceptions are rethrown as
            // IllegalArgumentException with the original as cause.
            obj = GsonHelper.fromJson(json, Channel.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        if (obj == null) {
            throw new IllegalArgumentException("json is null or empty");
        }
        // A null parse result is rejected above as IllegalArgumentException. Validation runs outside
        // the try, so a validation failure propagates as is.
        obj.validate();
        return obj;
    }

    public static Builder newBuilder(@NonNull String channelId, @NonNull String channelSecret, @NonNull String desc, @NonNull Long time, @NonNull Boolean deleted) {
        return new Builder(channelId, channelSecret, desc, time, deleted);
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelSecret() {
        return channelSecret;
    }

    public String getDesc() {
        return desc;
    }

    public Long getTime() {
        return time;
    }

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
        Preconditions.check(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.check(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.check(!TextUtils.isEmpty(desc), "desc is invalid");
        Preconditions.check(time != null, "time is invalid");
        Preconditions.check(deleted != null, "deleted is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final String channelId;
        private final String channelSecret;
        private final String desc;
        private final Long time;
        private final Boolean deleted;

        public Builder(@NonNull String channelId, @NonNull String channelSecret, @NonNull String desc, @NonNull Long time, @NonNull Boolean deleted) {
            this.channelId = channelId;
            this.channelSecret = channelSecret;
            this.desc = desc;
            this.time = time;
            this.deleted = deleted;
        }

        @Override
        public Channel build() {
            // Validation runs on the finished object rather than on the builder, so the same rules
            // apply here as in fromJson.
            Channel obj = new Channel(this);
            obj.validate();
            return obj;
        }

        // Field accessors used by the enclosing class's constructor.
        public static String getChannelId(Builder builder) {
            return builder.channelId;
        }

        public static String getChannelSecret(Builder builder) {
            return builder.channelSecret;
        }

        public static String getDesc(Builder builder) {
            return builder.desc;
        }

        public static Long getTime(Builder builder) {
            return builder.time;
        }

        public static Boolean getDeleted(Builder builder) {
            return builder.deleted;
        }
    }
}
