/*
 * Wraps a 32-bit status code under its own tag. The responses in this package decode it first and
 * branch on whether it is 0. Building validates it against StatusCode.contains. Decoding reads it
 * with getUint32 and skips that check.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvStatusCode implements Tlv {
    private static final int sTag = 0x70003001;
    /**
     * Boxed so that validate can test for null. getStatusCode unboxes it to an int.
     */
    private final Integer statusCode;

    private TlvStatusCode(Builder builder) {
        this.statusCode = builder.statusCode;
    }

    public TlvStatusCode(final byte[] tlv) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlv);
        this.statusCode = decoder.getUint32();
    }

    public static Builder newBuilder(int statusCode) {
        return new Builder(statusCode);
    }


    @Override
    public byte[] encode() {

        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putUint32(statusCode);
        return encoder.encode();
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    /**
     * For build() to accept a code, StatusCode.contains must return true for it. This includes any
     * new code added later.
     */
    @Override
    public void validate() {
        if (statusCode == null)
            throw new IllegalArgumentException("statusCode is null");
        if (!StatusCode.contains(statusCode))
            throw new IllegalArgumentException("statusCode is invalid");
    }

    public static final class Builder {
        private final Integer statusCode;

        private Builder(final Integer statusCode) {
            this.statusCode = statusCode;
        }

        public TlvStatusCode build() {
            TlvStatusCode tlv = new TlvStatusCode(this);
            tlv.validate();
            return tlv;
        }
    }
}
