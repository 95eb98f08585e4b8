/*
 * Holds the four byte arrays produced by pre-bind processing: a key handle, two certificates and a
 * bind assertion. An instance comes either from the builder, whose build() validates, or from
 * fromJson, which parses with GsonHelper and then validates. It is written out by toJson through
 * the same shared Gson instance. All four fields are required to be non-null and non-empty, and
 * none is optional.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class ProcessPreBindResponse implements Message {
    private final byte[] attestKeyKeyHandle;
    private final byte[] userKeyCert;
    private final byte[] deviceRootKeyCert;
    private final byte[] bindAssertion;

    private ProcessPreBindResponse(Builder builder) {
        this.attestKeyKeyHandle = builder.attestKeyKeyHandle;
        this.userKeyCert = builder.userKeyCert;
        this.deviceRootKeyCert = builder.deviceRootKeyCert;
        this.bindAssertion = builder.bindAssertion;
    }

    /**
     * Gson sets the fields without calling the private constructor, so the non-empty rule is
     * applied here by validate() after parsing. Parse failures of the caught kinds become
     * IllegalArgumentException with the original as the cause.
     */
    public static ProcessPreBindResponse fromJson(String json) {
        ProcessPreBindResponse response;
        try {
            response = GsonHelper.fromJson(json, ProcessPreBindResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        response.validate();
        return response;
    }

    public static Builder newBuilder(
            @NonNull byte[] attestKeyKeyHandle,
            @NonNull byte[] userKeyCert,
            @NonNull byte[] deviceRootKeyCert,
            @NonNull byte[] bindAssertion) {
        return new Builder(attestKeyKeyHandle, userKeyCert, deviceRootKeyCert, bindAssertion);
    }

    public byte[] getAttestKeyKeyHandle() {
        return this.attestKeyKeyHandle;
    }

    public byte[] getUserKeyCert() {
        return this.userKeyCert;
    }

    public byte[] getDeviceRootKeyCert() {
        return this.deviceRootKeyCert;
    }

    public byte[] getBindAssertion() {
        return this.bindAssertion;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // The checks run in declaration order, so the first missing or empty array decides the
        // reported message. For example, a valid key handle with an empty userKeyCert reports
        // "userKeyCert is invalid".
        Preconditions.checkArgument(attestKeyKeyHandle != null && attestKeyKeyHandle.length > 0, "fullNonce is invalid");
        Preconditions.checkArgument(userKeyCert != null && userKeyCert.length > 0, "userKeyCert is invalid");
        Preconditions.checkArgument(deviceRootKeyCert != null && deviceRootKeyCert.length > 0, "deviceRootKeyCert is invalid");
        Preconditions.checkArgument(bindAssertion != null && bindAssertion.length > 0, "bindAssertion is invalid");
    }

    public static final class Builder implements Message.Builder{
        private final byte[] attestKeyKeyHandle;
        private final byte[] userKeyCert;
        private final byte[] deviceRootKeyCert;
        private final byte[] bindAssertion;

        /**
         * References are stored unchecked, so null or empty arrays are caught only when build()
         * validates.
         */
        public Builder(
                @NonNull byte[] attestKeyKeyHandle,
                @NonNull byte[] userKeyCert,
                @NonNull byte[] deviceRootKeyCert,
                @NonNull byte[] bindAssertion) {
            this.attestKeyKeyHandle = attestKeyKeyHandle;
            this.userKeyCert = userKeyCert;
            this.deviceRootKeyCert = deviceRootKeyCert;
            this.bindAssertion = bindAssertion;
        }

        @Override
        public ProcessPreBindResponse build() {
            // build() validates before returning, so a caller never gets an instance with a
            // missing array from this path.
            ProcessPreBindResponse preBindResponse = new ProcessPreBindResponse(this);
            preBindResponse.validate();
            return preBindResponse;
        }
    }
}
