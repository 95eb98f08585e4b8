/*
 * Message carrying two byte arrays, a wrapped data exchange key and a data exchange key assertion.
 * It is produced through Builder or fromJson and written out with toJson via GsonHelper. Both
 * creation paths end in validate, so a returned instance holds two non-null arrays of at least one
 * byte each.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class CreateDataExchangeKeyResponse implements Message {

    private final byte[] wrappedDataExchangeKey;
    private final byte[] dataExchangeKeyAssertion;

    private CreateDataExchangeKeyResponse(Builder builder) {
        this.wrappedDataExchangeKey = builder.wrappedDataExchangeKey;
        this.dataExchangeKeyAssertion = builder.dataExchangeKeyAssertion;
    }

    /**
     * A parse failure is rethrown as IllegalArgumentException that names this class and quotes the
     * payload, without the original exception as cause.
     */
    public static CreateDataExchangeKeyResponse fromJson(String jsonPayload) {
        CreateDataExchangeKeyResponse ret;
        try {
            ret = GsonHelper.fromJson(jsonPayload, CreateDataExchangeKeyResponse.class);
        } catch (JsonSyntaxException | NullPointerException |
                ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(
                    "CreateDataExchangeKeyResponse fromJson failed : " + jsonPayload);
        }
        ret.validate();
        return ret;
    }

    /**
     * The arrays are stored as given, with no copy, and the getters below return those same
     * arrays.
     */
    public static Builder newBuilder(@NonNull byte[] wrappedDataExchangeKey,
            @NonNull byte[] dataExchangeKeyAssertion) {
        return new Builder(wrappedDataExchangeKey, dataExchangeKeyAssertion);
    }

    public byte[] getDataExchangeKeyAssertion() {
        return dataExchangeKeyAssertion;
    }

    public byte[] getWrappedDataExchangeKey() {
        return wrappedDataExchangeKey;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Each array's null check comes before its length check, so a length is only read once
        // that array is known to be non-null. Reordering must keep each null check ahead of its
        // length check.
        Preconditions.checkArgument(wrappedDataExchangeKey != null, "wrappedDataExchangeKey null");
        Preconditions.checkArgument(wrappedDataExchangeKey.length > 0, "wrappedDataExchangeKey length is invalid: " + wrappedDataExchangeKey.length);
        Preconditions.checkArgument(dataExchangeKeyAssertion != null, "dataExchangeKeyAssertion null");
        // A zero-length assertion fails here with length 0 in the message, even when the wrapped
        // key is valid.
        Preconditions.checkArgument(dataExchangeKeyAssertion.length > 0,"dataExchangeKeyAssertion length is invalid: " + dataExchangeKeyAssertion.length);
    }

    public static final class Builder implements Message.Builder {

        private final byte[] wrappedDataExchangeKey;
        private final byte[] dataExchangeKeyAssertion;

        private Builder(@NonNull byte[] wrappedDataExchangeKey,
                @NonNull byte[] dataExchangeKeyAssertion) {
            this.wrappedDataExchangeKey = wrappedDataExchangeKey;
            this.dataExchangeKeyAssertion = dataExchangeKeyAssertion;
        }

        @Override
        public CreateDataExchangeKeyResponse build() {
            CreateDataExchangeKeyResponse ret = new CreateDataExchangeKeyResponse(this);
            ret.validate();
            return ret;
        }
    }
}
