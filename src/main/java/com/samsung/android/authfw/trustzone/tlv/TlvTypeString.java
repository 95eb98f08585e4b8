/*
 * Carries a byte-array string under tag 0x294A. It can be created only through Builder, since
 * there is no decoding constructor.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvTypeString implements Tlv {
    private static final short sTag = 0x294A;
    private final byte[] string;

    private TlvTypeString(Builder builder) {
        string = builder.string;
    }

    public static Builder newBuilder(byte[] string) {
        return new Builder(string);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(string).encode();
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show up in later encode
     * calls.
     */
    public byte[] getString() {
        return string;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // The limit counts bytes, not characters: a 2048-byte array passes and a 2049-byte array
        // throws "string size is too large".
        final int MAX_STRING_LENGTH = 2048;

        if (string == null) {
            throw new IllegalArgumentException("string is null");
        } else if (string.length > MAX_STRING_LENGTH) {
            throw new IllegalArgumentException("string size is too large");
        }
    }

    public static final class Builder {
        private final byte[] string;

        private Builder(byte[] string) {
            this.string = string;
        }

        public TlvTypeString build() {
            final TlvTypeString tlv = new TlvTypeString(this);
            tlv.validate();
            return tlv;
        }
    }
}
