/*
 * Wraps a pass code byte string under its own tag. Built instances must be non-null and exactly 32
 * bytes long. The decoding constructor keeps whatever value it reads without that check.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvPassCode implements Tlv {

    private static final short sTag = (short) 0x2901;

    private final byte[] passCode;

    private TlvPassCode(Builder builder) {
        this.passCode = builder.passCode;
    }

    public TlvPassCode(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // The value is stored as decoded, with no length check on this path.
        this.passCode = decoder.getValue();
    }

    public static Builder newBuilder(byte[] passCode) {
        return new Builder(passCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(passCode);

        return encoder.encode();
    }

    /**
     * Returns the internal array itself, so changes made through it alter later encodings.
     */
    public byte[] getPassCode() {
        return passCode;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (passCode == null) {
            throw new IllegalArgumentException("pass code is null");
        }

        // Any length other than 32 is rejected; for example, a 64-byte array fails here.
        if (32 != passCode.length) {
            throw new IllegalArgumentException("pass code is invalid");
        }
    }

    public static final class Builder {

        private final byte[] passCode;

        private Builder(byte[] passCode) {
            this.passCode = passCode;
        }

        public TlvPassCode build() {
            TlvPassCode tlv = new TlvPassCode(this);
            tlv.validate();
            return tlv;
        }
    }
}
