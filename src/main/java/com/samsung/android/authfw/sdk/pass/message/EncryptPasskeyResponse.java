package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Response message carrying the encrypted passkey key handle.
 */
public class EncryptPasskeyResponse implements Message {

    /**
     * encryptedPasskeyKeyhandle : encrypted passkey key handle
     */
    private final byte[] encryptedPasskeyKeyhandle;

    /**
     * Reached only through Builder.build.
     */
    private EncryptPasskeyResponse(Builder builder) {
        encryptedPasskeyKeyhandle = builder.encryptedPasskeyKeyhandle;
    }

    /**
     * Create {@link EncryptPasskeyResponse} from json string.
     *
     * @param json Type converted by json
     * @return {@link EncryptPasskeyResponse}
     */
    public static EncryptPasskeyResponse fromJson(String json) {
        EncryptPasskeyResponse response;
        try {
            response = GsonHelper.fromJson(json, EncryptPasskeyResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            // Parse failures of every listed kind reach the caller as IllegalArgumentException,
            // keeping the cause.
            throw new IllegalArgumentException(e);
        }
        // Parsing does not run build, so this is where a json without "encryptedPasskeyKeyhandle"
        // is rejected.
        response.validate();
        return response;
    }

    /**
     * Returns {@link Builder} instance to create {@link EncryptPasskeyResponse}.
     *
     * @param encryptedPasskeyKeyhandle Encrypted Passkey key handle
     * @return {@link Builder}
     */
    public static Builder newBuilder(@NonNull byte[] encryptedPasskeyKeyhandle) {
        return new Builder(encryptedPasskeyKeyhandle);
    }

    /**
     * Returns the encryptedPasskeyKeyhandle.
     *
     * @return encryptedPasskeyKeyhandle
     */
    public byte[] getEncryptedPasskeyKeyhandle() {
        return encryptedPasskeyKeyhandle;
    }

    /**
     * Serialize {@link EncryptPasskeyResponse} class to json.
     *
     * @return EncryptPasskeyResponse (json)
     */
    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * Check if {@link EncryptPasskeyResponse} is valid or not.
     */
    @Override
    public void validate() {
        // A zero-length handle is refused the same as a null one. At least one byte is required.
        Preconditions.checkArgument((encryptedPasskeyKeyhandle == null || encryptedPasskeyKeyhandle.length <= 0) ? false : true, "encryptedPasskeyKeyhandle is invalid");
    }

    /**
     * Builder for {@link EncryptPasskeyResponse}.
     */
    public static final class Builder implements Message.Builder {
        private final byte[] encryptedPasskeyKeyhandle;

        /**
         * Accepts null or empty arrays. Only build rejects them.
         */
        private Builder(@NonNull byte[] encryptedPasskeyKeyhandle) {
            this.encryptedPasskeyKeyhandle = encryptedPasskeyKeyhandle;
        }

        /**
         * Creates a {@link EncryptPasskeyResponse}.
         *
         * @return {@link EncryptPasskeyResponse}
         */
        @Override
        public EncryptPasskeyResponse build() {
            // Checking after construction keeps built and parsed responses under the same rule.
            EncryptPasskeyResponse response = new EncryptPasskeyResponse(this);
            response.validate();
            return response;
        }
    }
}
