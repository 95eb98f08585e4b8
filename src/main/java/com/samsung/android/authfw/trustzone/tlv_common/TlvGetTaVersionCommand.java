/*
 * Request with no fields. It encodes to just the 4-byte header of
 * TAG_COMMON_GET_TA_VERSION_COMMAND with length 0, and its validate() accepts everything.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

public class TlvGetTaVersionCommand implements Tlv {
    private final static short sTag = Tag.TAG_COMMON_GET_TA_VERSION_COMMAND;

    private TlvGetTaVersionCommand(Builder builder) {
    }

    public final static class Builder {
        private Builder() {
        }

        public TlvGetTaVersionCommand build() {
            TlvGetTaVersionCommand tlv = new TlvGetTaVersionCommand(this);
            tlv.validate();
            return tlv;
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public byte[] encode() {
        // With no put calls the output is 03 32 00 00.
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        return encoder.encode();
    }

    @Override
    public void validate() {
    }

    public String toString() {
        return "hidden field";
    }
}
