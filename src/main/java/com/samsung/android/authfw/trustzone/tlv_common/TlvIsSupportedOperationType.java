/*
 * Single TLV element under TAG_COMMON_IS_SUPPORTED_OPERATION_TYPE carrying one little-endian
 * 32-bit operation type, such as an OperationSupportType code. Built objects must hold a non-zero
 * value. Decoded objects are read with getUint32 and are not validated.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

public class TlvIsSupportedOperationType implements Tlv {
    private final static short sTag = Tag.TAG_COMMON_IS_SUPPORTED_OPERATION_TYPE;

    private final int isSupportedOperationType;

    private TlvIsSupportedOperationType(Builder builder) {
        this.isSupportedOperationType = builder.isSupportedOperationType;
    }

    public TlvIsSupportedOperationType(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // Reads exactly 4 value bytes. A shorter value throws BufferUnderflowException; a longer
        // one leaves the extra bytes unread.
        this.isSupportedOperationType = decoder.getUint32();
    }

    public final static class Builder {
        private final int isSupportedOperationType;

        private Builder(int isSupportedOperationType) {
            this.isSupportedOperationType = isSupportedOperationType;
        }

        public TlvIsSupportedOperationType build() {
            TlvIsSupportedOperationType tlv = new TlvIsSupportedOperationType(this);
            tlv.validate();
            return tlv;
        }
    }

    public static Builder newBuilder(int isSupportedOperationType) {
        return new Builder(isSupportedOperationType);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // Type 1 encodes to 05 29 04 00 01 00 00 00.
        encoder.putUint32(this.isSupportedOperationType);
        return encoder.encode();
    }

    @Override
    public void validate() {
        // Zero, the NONE code, is rejected; negative and all other values are accepted.
        if (this.isSupportedOperationType == 0) {
            throw new IllegalArgumentException("statusCode is null");
        }
    }

    /**
     * Built objects always return a non-zero value here, but decoded ones may return 0.
     */
    public int getIsSupportedOperationType() {
        return this.isSupportedOperationType;
    }

    public String toString() {
        return "hidden field";
    }
}
