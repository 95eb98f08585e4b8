package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Request message for encrypting a passkey key handle.
 */
public class EncryptPasskeyRequest implements Message {

    /**
     * deviceKeyHandlePsk : PSK of the device key handle.
     */
    private final byte[] deviceKeyHandlePsk;

    /**
     * wrappedPasskeyKeyhandle : wrapped passkey key handle.
     */
    private final byte[] wrappedPasskeyKeyhandle;

    /**
     * Reached only from build, which validates immediately afterwards.
     */
    private EncryptPasskeyRequest(Builder builder) {
        deviceKeyHandlePsk = builder.deviceKeyHandlePsk;
        wrappedPasskeyKeyhandle = builder.wrappedPasskeyKeyhandle;
    }

    /**
     * Create {@link EncryptPasskeyRequest} from json string.
     *
     * @param json Type converted by json
     * @return {@link EncryptPasskeyRequest}
     */
    public static EncryptPasskeyRequest fromJson(String json) {
        EncryptPasskeyRequest request;
        try {
            request = GsonHelper.fromJson(json, EncryptPasskeyRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            // Any listed parse failure is rethrown as IllegalArgumentException with the original
            // as cause.
            throw new IllegalArgumentException(e);
        }
        // Parsing bypasses the Builder, so without this a json missing either field would yield a
        // request with a null array.
        request.validate();
        return request;
    }

    /**
     * Returns {@link Builder} instance to create {@link EncryptPasskeyRequest}.
     *
     * @param deviceKeyHandlePsk     device key handle PSK
     * @param wrappedPasskeyKeyhandle wrapped passkey key handle
     * @return {@link Builder}
     */
    public static Builder newBuilder(@NonNull byte[] deviceKeyHandlePsk, @NonNull byte[] wrappedPasskeyKeyhandle) {
        return new Builder(deviceKeyHandlePsk, wrappedPasskeyKeyhandle);
    }

    /**
     * Returns the deviceKeyHandlePsk(device key handle PSK).
     *
     * @return deviceKeyHandlePsk
     */
    public byte[] getDeviceKeyHandlePsk() {
        return deviceKeyHandlePsk;
    }

    /**
     * Returns the wrappedPasskeyKeyhandle (wrapped passkey key handle).
     *
     * @return wrappedPasskeyKeyhandle
     */
    public byte[] getWrappedPasskeyKeyhandle() {
        return wrappedPasskeyKeyhandle;
    }

    /**
     * Serialize {@link EncryptPasskeyRequest} class to json.
     *
     * @return EncryptPasskeyRequest (json)
     */
    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * Check if {@link EncryptPasskeyRequest} is valid or not.
     */
    @Override
    public void validate() {
        // Both arrays must be non-null and non-empty. deviceKeyHandlePsk is checked first, so its
        // message wins when both are bad.
        Preconditions.checkArgument((deviceKeyHandlePsk == null || deviceKeyHandlePsk.length <= 0) ? false : true, "deviceKeyHandlePsk is invalid");
        Preconditions.checkArgument((wrappedPasskeyKeyhandle == null || wrappedPasskeyKeyhandle.length <= 0) ? false : true, "wrappedPasskeyKeyhandle is invalid");
    }

    /**
     * Builder for {@link EncryptPasskeyRequest}.
     */
    public static final class Builder implements Message.Builder {
        private final byte[] deviceKeyHandlePsk;
        private final byte[] wrappedPasskeyKeyhandle;

        private Builder(@NonNull byte[] deviceKeyHandlePsk, @NonNull byte[] wrappedPasskeyKeyhandle) {
            this.deviceKeyHandlePsk = deviceKeyHandlePsk;
            this.wrappedPasskeyKeyhandle = wrappedPasskeyKeyhandle;
        }

        /**
         * Creates a {@link EncryptPasskeyRequest}.
         *
         * @return {@link EncryptPasskeyRequest}
         */
        @Override
        public EncryptPasskeyRequest build() {
            // Validation runs on the constructed request, sharing one rule set with fromJson.
            EncryptPasskeyRequest request = new EncryptPasskeyRequest(this);
            request.validate();
            return request;
        }
    }
}
