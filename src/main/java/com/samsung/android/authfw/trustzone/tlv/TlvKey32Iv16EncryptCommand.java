/*
 * Builds a command that nests a wrapped key TLV followed by a wrapped data TLV under its own tag.
 * Instances come only from the Builder, which takes both parts up front. Its build() runs
 * validate(), which requires each part to be non-null and lets each check itself. The class has no
 * decoding constructor, so it is write-only from this side.
 */
package com.samsung.android.authfw.trustzone.tlv;

import androidx.annotation.NonNull;

public class TlvKey32Iv16EncryptCommand implements Tlv {

    private static final short sTag = (short) 0x3521;

    private final TlvWrappedKey tlvWrappedKey;
    private final TlvWrappedData tlvWrappedData;

    private TlvKey32Iv16EncryptCommand(Builder builder) {
        this.tlvWrappedKey = builder.tlvWrappedKey;
        this.tlvWrappedData = builder.tlvWrappedData;
    }

    public static Builder newBuilder(TlvWrappedKey tlvWrappedKey, TlvWrappedData tlvWrappedData) {
        return new Builder(tlvWrappedKey, tlvWrappedData);
    }

    @Override
    @NonNull
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // The key is written before the data, and swapping these lines changes the byte layout of
        // the message. Whatever reads it must take the nested TLVs in this order.
        encoder.putValue(tlvWrappedKey.encode());
        encoder.putValue(tlvWrappedData.encode());
        return encoder.encode();
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (tlvWrappedKey == null) {
            throw new IllegalArgumentException("tlvWrappedKey is null");
        }

        // The key is fully validated before the data's null check, so a bad key is reported first
        // even when the data is also missing.
        tlvWrappedKey.validate();
        if (tlvWrappedData == null) {
            throw new IllegalArgumentException("tlvWrappedData is null");
        }
        tlvWrappedData.validate();
    }

    public static final class Builder {

        private final TlvWrappedKey tlvWrappedKey;
        private final TlvWrappedData tlvWrappedData;

        /**
         * Neither argument is checked here; null values are caught only when build() calls
         * validate().
         */
        private Builder(TlvWrappedKey tlvWrappedKey, TlvWrappedData tlvWrappedData) {
            this.tlvWrappedKey = tlvWrappedKey;
            this.tlvWrappedData = tlvWrappedData;
        }

        public TlvKey32Iv16EncryptCommand build() {
            TlvKey32Iv16EncryptCommand tlv = new TlvKey32Iv16EncryptCommand(this);
            tlv.validate();
            return tlv;
        }
    }
}
