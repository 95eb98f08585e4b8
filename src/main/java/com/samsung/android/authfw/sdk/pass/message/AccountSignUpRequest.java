/*
 * Carries a user id, a device id and a wrapped KEK as an account sign-up request. It is made with
 * the builder or parsed from JSON, and serialized with toJson. Both build and fromJson finish by
 * calling validate, which throws IllegalArgumentException when its check fails.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AccountSignUpRequest implements Message {
    private final long userId;

    private final long deviceId;

    private final byte[] wrappedKEK;

    private AccountSignUpRequest(Builder builder) {
        this.userId = builder.userId;
        this.deviceId = builder.deviceId;
        this.wrappedKEK = builder.wrappedKEK;
    }

    /**
     * Parser and cast failures are wrapped in IllegalArgumentException, so every rejection,
     * whether from parsing or from validate, shows up as one exception type.
     */
    public static AccountSignUpRequest fromJson(String jsonMessage) {
        AccountSignUpRequest message;
        try {
            message = GsonHelper.fromJson(jsonMessage, AccountSignUpRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        message.validate();
        return message;
    }

    public static Builder newBuilder(@NonNull long userId, @NonNull long deviceId, @NonNull byte[] wrappedKEK) {
        return new Builder(userId, deviceId, wrappedKEK);
    }

    public long getDeviceId() {
        return this.deviceId;
    }

    public long getUserId() {
        return this.userId;
    }

    /**
     * Returns the stored array itself, so writes to it change this message.
     */
    public byte[] getWrappedKEK() {
        return this.wrappedKEK;
    }

    @Override
    public String toJson() { return GsonHelper.getGson().toJson(this); }

    /**
     * Only wrappedKEK is checked, for null or zero length. userId and deviceId are not checked, so
     * values such as 0 or -1 are accepted.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(wrappedKEK != null && wrappedKEK.length > 0, "wrappedKEK is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final long userId;
        private final long deviceId;
        private final byte[] wrappedKEK;

        /**
         * The array reference is kept as passed, without copying.
         */
        private Builder(@NonNull long userId, @NonNull long deviceId, @NonNull byte[] wrappedKEK) {
            this.userId = userId;
            this.deviceId = deviceId;
            this.wrappedKEK = wrappedKEK;
        }

        @Override
        public AccountSignUpRequest build() {
            AccountSignUpRequest message = new AccountSignUpRequest(this);
            message.validate();
            return message;
        }
    }
}
