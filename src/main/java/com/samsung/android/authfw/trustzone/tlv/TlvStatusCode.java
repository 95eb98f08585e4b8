/*
 * Holds one 16-bit status code in a TLV with tag 0x2905. Builder checks it against StatusCode,
 * while the buffer constructor reads it with getUint16 and leaves checking to the caller.
 * TlvStoreResponse reads getStatusCode to decide whether encrypted data follows.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvStatusCode implements Tlv {
    private static final short sTag = 0x2905;
    private final Short statusCode;

    private TlvStatusCode(Builder builder) {
        statusCode = builder.statusCode;
    }

    public TlvStatusCode(byte[] buffer) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, buffer);

        statusCode = decoder.getUint16();
    }

    public static Builder newBuilder(short statusCode) {
        return new Builder(statusCode);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putUint16(statusCode).encode();
    }

    public short getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (statusCode == null) {
            throw new IllegalArgumentException("statusCode is null");
        } else if (!StatusCode.contains(statusCode)) {
            throw new IllegalArgumentException("statusCode is invalid");
        }
    }

    public static final class Builder {
        private final Short statusCode;

        private Builder(short statusCode) {
            this.statusCode = statusCode;
        }

        public TlvStatusCode build() {
            final TlvStatusCode tlv = new TlvStatusCode(this);
            tlv.validate();
            return tlv;
        }
    }
}
