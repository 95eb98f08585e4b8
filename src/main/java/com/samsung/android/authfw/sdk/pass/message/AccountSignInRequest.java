/*
 * Holds a user id, a device id, a device secret key and a wrapped KEK for an account sign-in
 * message. It is created through the builder or parsed from JSON, and written out with toJson.
 * Construction goes from the builder constructor to the private constructor, which copies the
 * builder's fields, and then to validate. fromJson skips the builder but also ends in validate.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AccountSignInRequest implements Message {
    private final long userId;

    private final long deviceId;

    private final byte[] deviceSecretKey;

    private final byte[] wrappedKEK;

    private AccountSignInRequest(Builder builder) {
        this.userId = builder.userId;
        this.deviceId = builder.deviceId;
        this.deviceSecretKey = builder.deviceSecretKey;
        this.wrappedKEK = builder.wrappedKEK;
    }

    /**
     * Any caught parse or cast error becomes an IllegalArgumentException, matching what validate
     * throws for bad fields.
     */
    public static AccountSignInRequest fromJson(String jsonMessage) {
        AccountSignInRequest message;
        try {
            message = GsonHelper.fromJson(jsonMessage, AccountSignInRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        message.validate();
        return message;
    }

    public static Builder newBuilder(@NonNull long userId, @NonNull long deviceId, @NonNull byte[] deviceSecretKey, @NonNull byte[] wrappedKEK) {
        return new Builder(userId, deviceId, deviceSecretKey, wrappedKEK);
    }

    public long getDeviceId() {
        return this.deviceId;
    }

    public byte[] getDeviceSecretKey() {
        return this.deviceSecretKey;
    }

    public long getUserId() {
        return this.userId;
    }

    public byte[] getWrappedKEK() {
        return this.wrappedKEK;
    }

    @Override
    public String toJson() { return GsonHelper.getGson().toJson(this); }

    /**
     * Only the two arrays are checked for null or empty. userId and deviceId are longs and pass
     * with any value, including zero and negatives.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(deviceSecretKey != null && deviceSecretKey.length > 0, "deviceSecretKey is invalid");
        Preconditions.checkArgument(wrappedKEK != null && wrappedKEK.length > 0, "wrappedKEK is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final long userId;
        private final long deviceId;
        private final byte[] deviceSecretKey;
        private final byte[] wrappedKEK;

        /**
         * References to both arrays are kept as passed, so changes the caller makes to them
         * afterwards show up in the built message.
         */
        private Builder(@NonNull long userId, @NonNull long deviceId, @NonNull byte[] deviceSecretKey, @NonNull byte[] wrappedKEK) {
            this.userId = userId;
            this.deviceId = deviceId;
            this.deviceSecretKey = deviceSecretKey;
            this.wrappedKEK = wrappedKEK;
        }

        @Override
        public AccountSignInRequest build() {
            AccountSignInRequest message = new AccountSignInRequest(this);
            message.validate();
            return message;
        }
    }
}
