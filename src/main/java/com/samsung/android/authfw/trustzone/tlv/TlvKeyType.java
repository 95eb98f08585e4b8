/*
 * Wraps an arbitrary key type byte string under its own tag. There is no length rule: validate()
 * rejects only null, so an empty array passes. Decoding stores the value as read, and the Builder
 * path adds the null check.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvKeyType implements Tlv {

    private static final short sTag = 0x2941;

    private final byte[] keyType;

    private TlvKeyType(Builder builder) {
        this.keyType = builder.keyType;
    }

    public TlvKeyType(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // The decoded value is stored directly; validate() is not run here.
        this.keyType = decoder.getValue();
    }

    public static Builder newBuilder(byte[] keyType) {
        return new Builder(keyType);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(keyType);

        return encoder.encode();
    }

    /**
     * Returns the internal array itself, so changes made through it show up in later encode()
     * calls.
     */
    public byte[] getKeyType() {
        return keyType;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (keyType == null) {
            // Only null is rejected; any length, including zero, is accepted.
            throw new IllegalArgumentException("accessToken is null");
        }
    }

    public static final class Builder {

        private final byte[] keyType;

        private Builder(byte[] keyType) {
            this.keyType = keyType;
        }

        public TlvKeyType build() {
            TlvKeyType tlv = new TlvKeyType(this);
            tlv.validate();
            return tlv;
        }
    }
}
