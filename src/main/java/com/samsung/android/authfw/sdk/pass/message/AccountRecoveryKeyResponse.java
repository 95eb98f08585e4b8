/*
 * Carries a device key handle and a key type, either built in code through the builder or parsed
 * from JSON, and serializes back with toJson. Both entry points end in validate. Any instance
 * returned by build or fromJson therefore has a non-empty handle and a non-null type.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AccountRecoveryKeyResponse implements Message {
    private final byte[] deviceKeyhandle;

    private final AccountRecoveryKeyRequest.KeyType keyType;

    private AccountRecoveryKeyResponse(Builder builder) {
        this.deviceKeyhandle = builder.deviceKeyhandle;
        this.keyType = builder.keyType;
    }

    /**
     * JSON parse errors and the null-pointer and cast errors caught here are rethrown as
     * IllegalArgumentException. That is the same type validate throws, so callers need to catch
     * only one exception.
     */
    public static AccountRecoveryKeyResponse fromJson(String jsonMessage) {
        AccountRecoveryKeyResponse message;
        try {
            message = GsonHelper.fromJson(jsonMessage, AccountRecoveryKeyResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        message.validate();
        return message;
    }

    public static Builder newBuilder(@NonNull byte[] deviceKeyhandle, @NonNull AccountRecoveryKeyRequest.KeyType keyType) {
        return new Builder(deviceKeyhandle, keyType);
    }

    public byte[] getDeviceKeyhandle() {
        return deviceKeyhandle;
    }

    public AccountRecoveryKeyRequest.KeyType getKeyType() {
        return keyType;
    }

    @Override
    public String toJson() { return GsonHelper.getGson().toJson(this); }

    @Override
    public void validate() {
        Preconditions.checkArgument(deviceKeyhandle != null && deviceKeyhandle.length > 0,
                "deviceKeyhandle is invalid");
        Preconditions.checkArgument(keyType != null, "keyType is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] deviceKeyhandle;
        private final AccountRecoveryKeyRequest.KeyType keyType;

        /**
         * The array is stored as given, not copied, so the caller should not change it after
         * building.
         */
        private Builder(@NonNull byte[] deviceKeyhandle, @NonNull AccountRecoveryKeyRequest.KeyType keyType) {
            this.deviceKeyhandle = deviceKeyhandle;
            this.keyType = keyType;
        }

        @Override
        public AccountRecoveryKeyResponse build() {
            AccountRecoveryKeyResponse message = new AccountRecoveryKeyResponse(this);
            message.validate();
            return message;
        }
    }
}
