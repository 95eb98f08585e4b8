/*
 * Holds an applet's status byte and a 16-bit version decoded from a raw byte array. It is built
 * through the builder, parsed from JSON with fromJson, or written out with toJson. build and
 * fromJson both call validate, which requires a positive version and a non-negative status.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AppletInfoResponse implements Message {
    private final short version;

    private final byte status;

    public AppletInfoResponse(Builder builder) {
        this.version = builder.version;
        this.status = builder.status;
    }

    public static AppletInfoResponse fromJson(String jsonMessage) {
        AppletInfoResponse message;
        try {
            message = GsonHelper.fromJson(jsonMessage, AppletInfoResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        message.validate();
        return message;
    }

    public static Builder newBuilder(@NonNull byte[] bytes) {
        return new Builder(bytes);
    }

    public byte getStatus() {
        return this.status;
    }

    public short getVersion() {
        return this.version;
    }

    @Override
    public String toJson() { return GsonHelper.getGson().toJson(this); }

    @Override
    public void validate() {
        // Both fields are signed, so status must be 0 to 127 and version 1 to 32767.
        Preconditions.checkArgument(version > 0 && status >= 0, "applet info is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte status;
        private final short version;

        // bytes[0] is the status, bytes[1] and bytes[2] hold the version (high byte first)
        public Builder(@NonNull byte[] bytes) {
            // Needs at least three bytes. The mask undoes sign extension, so (byte) 0x85 becomes
            // 0x0085 rather than 0xFF85.
            short major = (short) bytes[2];
            major &= 0x00FF;

            short minor = (short) bytes[1];
            // No mask is needed here because the cast to short drops the extended bits. For
            // example, {0x00, 0x01, 0x02} gives version 0x0102, which is 258. A bytes[1] of 0x80
            // or more makes the version negative.
            minor = (short) (minor << 8);

            version = (short) (major | minor);
            this.status = bytes[0];
        }

        @Override
        public AppletInfoResponse build() {
            AppletInfoResponse message = new AppletInfoResponse(this);
            message.validate();
            return message;
        }
    }
}
