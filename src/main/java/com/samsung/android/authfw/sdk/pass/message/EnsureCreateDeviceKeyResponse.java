/*
 * Carries the single dk array returned for an EnsureCreateDeviceKey request and converts it to and
 * from JSON. Both fromJson and build end with validate, so dk in a returned object is never null
 * or empty.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Payload of the {@link EnsureCreateDeviceKeyRequest} response.
 */
public class EnsureCreateDeviceKeyResponse implements Message {
    private final byte[] dk;

    private EnsureCreateDeviceKeyResponse(Builder builder) {
        this.dk = builder.dk;
    }

    /**
     * The listed Gson, null and cast failures become IllegalArgumentException. validate then
     * rejects a parsed object whose dk is absent or has zero length.
     */
    public static EnsureCreateDeviceKeyResponse fromJson(String json) {
        EnsureCreateDeviceKeyResponse ro = null;
        try {
            ro = GsonHelper.fromJson(json, EnsureCreateDeviceKeyResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException ex) {
            throw new IllegalArgumentException(ex);
        }
        ro.validate();
        return ro;
    }

    public static Builder newBuilder(@NonNull byte[] dk) {
        return new Builder(dk);
    }

    public byte[] getDk() {
        return dk;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(dk != null && dk.length > 0,
                "dk is invalid");
    }

    public static final class Builder implements Message.Builder<EnsureCreateDeviceKeyResponse> {
        private final byte[] dk;

        /**
         * Public, so callers may use it directly instead of newBuilder. The array is kept by
         * reference and checked only in build.
         */
        public Builder(@NonNull byte[] dk) {
            this.dk = dk;
        }

        @Override
        public EnsureCreateDeviceKeyResponse build() {
            final EnsureCreateDeviceKeyResponse ro = new EnsureCreateDeviceKeyResponse(this);
            ro.validate();
            return ro;
        }

    }
}
