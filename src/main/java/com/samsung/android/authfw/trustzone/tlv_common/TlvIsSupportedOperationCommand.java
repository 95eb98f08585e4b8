/*
 * Request asking whether an operation type is supported: an outer element containing one nested
 * operation-type element. Building validates the nested element. Decoding reads the first nested
 * element with getTlv and hands it to TlvIsSupportedOperationType, which checks its tag and length
 * again. encode() places the inner encoding as the outer value.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

public class TlvIsSupportedOperationCommand implements Tlv {
    private final static short sTag = Tag.TAG_COMMON_IS_SUPPORTED_OPERATION_COMMAND;

    private final TlvIsSupportedOperationType tlvIsSupportedOperationType;

    private TlvIsSupportedOperationCommand(Builder builder) {
        this.tlvIsSupportedOperationType = builder.tlvIsSupportedOperationType;
    }

    public TlvIsSupportedOperationCommand(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // Only the first nested element is read; any extra bytes after it are left unread. With
        // type 1 the full input is 01 32 08 00 05 29 04 00 01 00 00 00.
        this.tlvIsSupportedOperationType = new TlvIsSupportedOperationType(decoder.getTlv());
    }

    public final static class Builder {
        private final TlvIsSupportedOperationType tlvIsSupportedOperationType;

        private Builder(TlvIsSupportedOperationType tlvIsSupportedOperationType) {
            this.tlvIsSupportedOperationType = tlvIsSupportedOperationType;
        }

        public TlvIsSupportedOperationCommand build() {
            TlvIsSupportedOperationCommand tlv = new TlvIsSupportedOperationCommand(this);
            tlv.validate();
            return tlv;
        }
    }

    public static Builder newBuilder(TlvIsSupportedOperationType tlvIsSupportedOperationType) {
        return new Builder(tlvIsSupportedOperationType);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvIsSupportedOperationType.encode());
        return encoder.encode();
    }

    @Override
    public void validate() {
        // The null check comes before the nested validate() call, which would otherwise throw
        // NullPointerException.
        if (this.tlvIsSupportedOperationType == null) {
            throw new IllegalArgumentException("tlvIsSupportedOperationType is null");
        }
        this.tlvIsSupportedOperationType.validate();

    }

    /**
     * Decoded objects hold an element that was never validated; only built ones passed validate().
     */
    public TlvIsSupportedOperationType getTlvIsSupportedOperationType() {
        return this.tlvIsSupportedOperationType;
    }

    public String toString() {
        return "hidden field";
    }
}
