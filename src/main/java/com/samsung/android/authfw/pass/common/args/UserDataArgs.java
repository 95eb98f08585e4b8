/*
 * Holds the pass user's account and device data for the service. newBuilder takes all eight values
 * at once, build validates the required strings, and toJson emits them under the field names. Some
 * keys therefore differ from the builder's names, such as guid becoming saGuId and csc becoming
 * xSPassCsc.
 */
package com.samsung.android.authfw.pass.common.args;

import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * The pass user's data that Pass.setUserData hands to the pass service, in the JSON form the
 * service reads (its SettingHelper.UserDataArgs).
 */
public class UserDataArgs implements Arguments {
    private final String sPassCc2;
    /**
     * Neither id is checked by validate, so 0 or a negative value is accepted.
     */
    private final long sPassUserId;
    private final String sPassModel;
    private final long sPassDeviceId;
    private final String scAppId;
    private final String accessToken;
    private final String saGuId;
    /**
     * Not checked by validate; it may be null or empty.
     */
    private final String xSPassCsc;

    private UserDataArgs(Builder builder) {
        this.sPassCc2 = builder.cc2;
        this.sPassUserId = builder.userId;
        this.sPassModel = builder.model;
        this.sPassDeviceId = builder.deviceId;
        this.scAppId = builder.scAppId;
        this.accessToken = builder.accessToken;
        // Renamed on copy, so the JSON key is saGuId rather than guid.
        this.saGuId = builder.guid;
        this.xSPassCsc = builder.csc;
    }

    public static Builder newBuilder(String cc2, long userId, String model, long deviceId,
                                     String scAppId, String accessToken, String guid, String csc) {
        return new Builder(cc2, userId, model, deviceId, scAppId, accessToken, guid, csc);
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so each of these five
        // fields rejects both. The messages say "null" even when the value was empty.
        Preconditions.checkArgument(!TextUtils.isEmpty(sPassCc2), "spassCc2 is null");
        Preconditions.checkArgument(!TextUtils.isEmpty(sPassModel), "sPassModel is null");
        Preconditions.checkArgument(!TextUtils.isEmpty(scAppId), "scAppId is null");
        Preconditions.checkArgument(!TextUtils.isEmpty(accessToken), "accessToken is null");
        Preconditions.checkArgument(!TextUtils.isEmpty(saGuId), "saGuId is null");
    }

    public final static class Builder implements Arguments.Builder {
        private final String cc2;
        private final long userId;
        private final String model;
        private final long deviceId;
        private final String scAppId;
        private final String accessToken;
        private final String guid;
        private final String csc;

        private Builder(String cc2, long userId, String model, long deviceId,
                        String scAppId, String accessToken, String guid, String csc) {
            this.cc2 = cc2;
            this.userId = userId;
            this.model = model;
            this.deviceId = deviceId;
            this.scAppId = scAppId;
            this.accessToken = accessToken;
            this.guid = guid;
            this.csc = csc;
        }

        @Override
        public UserDataArgs build() {
            // Construction and validation happen together, so an instance missing cc2, model,
            // scAppId, accessToken or saGuId is never returned.
            UserDataArgs args = new UserDataArgs(this);
            args.validate();
            return args;
        }
    }
}
