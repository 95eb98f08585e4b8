/*
 * Carries two byte arrays, deviceKeyHandlePsk and encryptedPasskeyKeyhandle, as the immutable
 * request for a passkey decryption. Callers create it through newBuilder then build, or rebuild it
 * from JSON with fromJson. Both paths run validate, which rejects a null or empty array in either
 * field. toJson serializes the request with GsonHelper's shared Gson.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class DecryptPasskeyRequest implements Message {
    private final byte[] deviceKeyHandlePsk;
    private final byte[] encryptedPasskeyKeyhandle;

    private DecryptPasskeyRequest(DecryptPasskeyRequest.Builder builder) {
        deviceKeyHandlePsk = builder.deviceKeyHandlePsk;
        encryptedPasskeyKeyhandle = builder.encryptedPasskeyKeyhandle;
    }

    public byte[] getDeviceKeyHandlePsk() {
        return deviceKeyHandlePsk;
    }

    public byte[] getEncryptedPasskeyKeyhandle() {
        return encryptedPasskeyKeyhandle;
    }

    /**
     * Parsing exceptions of the four caught kinds become IllegalArgumentException with the cause
     * kept; validation runs only after parsing succeeds.
     */
    public static DecryptPasskeyRequest fromJson(String json) {
        DecryptPasskeyRequest request;
        try {
            request = GsonHelper.fromJson(json, DecryptPasskeyRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        request.validate();
        return request;
    }

    public static DecryptPasskeyRequest.Builder newBuilder(
            @NonNull byte[] deviceKeyHandlePsk,
            @NonNull byte[] encryptedPasskeyKeyhandle
    ) {
        return new DecryptPasskeyRequest.Builder(deviceKeyHandlePsk, encryptedPasskeyKeyhandle);
    }

    public static final class Builder implements Message.Builder {
        private final byte[] deviceKeyHandlePsk;
        private final byte[] encryptedPasskeyKeyhandle;

        private Builder(@NonNull byte[] deviceKeyHandlePsk, @NonNull byte[] encryptedPasskeyKeyhandle) {
            this.deviceKeyHandlePsk = deviceKeyHandlePsk;
            this.encryptedPasskeyKeyhandle = encryptedPasskeyKeyhandle;
        }

        @Override
        public DecryptPasskeyRequest build() {
            DecryptPasskeyRequest request = new DecryptPasskeyRequest(this);
            request.validate();
            return request;
        }
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * deviceKeyHandlePsk is checked first, so its failure is the one reported when both fields are
     * empty.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(deviceKeyHandlePsk != null && deviceKeyHandlePsk.length > 0,
                "deviceKeyHandlePsk is invalid");
        Preconditions.checkArgument(encryptedPasskeyKeyhandle != null && encryptedPasskeyKeyhandle.length > 0,
                "encryptedPasskeyKeyhandle is invalid");
    }
}
