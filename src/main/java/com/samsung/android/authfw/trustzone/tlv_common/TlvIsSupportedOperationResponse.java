/*
 * Response to the operation-support request: an outer element with a nested status-code element
 * and, only on STATUS_COMMON_SUCCESS, a nested TlvIsSupported element. The status code is fixed at
 * newBuilder, and the payload is added with setTlvIsSupported before build(), which validates. The
 * constructor, encode() and validate() apply the same success test. As a result, all three expect
 * the second element exactly when the status is success.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

public class TlvIsSupportedOperationResponse implements Tlv {
    private final static short sTag = Tag.TAG_COMMON_IS_SUPPORTED_OPERATION_RESPONSE;

    private final TlvStatusCode tlvStatusCode;
    /**
     * Stays null for any status other than success.
     */
    private TlvIsSupported tlvIsSupported;

    private TlvIsSupportedOperationResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvIsSupported = builder.tlvIsSupported;
    }

    public TlvIsSupportedOperationResponse(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // On success, a missing second element makes getTlv throw, because fewer than 4 bytes
        // remain.
        if (this.tlvStatusCode.getStatusCode() == StatusCode.STATUS_COMMON_SUCCESS) {
            this.tlvIsSupported = new TlvIsSupported(decoder.getTlv());
        }
    }

    public final static class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvIsSupported tlvIsSupported;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public Builder setTlvIsSupported(TlvIsSupported tlvIsSupported) {
            this.tlvIsSupported = tlvIsSupported;
            return this;
        }

        public TlvIsSupportedOperationResponse build() {
            TlvIsSupportedOperationResponse tlv =
                    new TlvIsSupportedOperationResponse(this);
            tlv.validate();
            return tlv;
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvStatusCode.encode());
        if (this.tlvStatusCode.getStatusCode() == StatusCode.STATUS_COMMON_SUCCESS) {
            // A payload set on a response whose status is not success is not written.
            encoder.putValue(tlvIsSupported.encode());
        }
        return encoder.encode();
    }

    @Override
    public void validate() {
        if (this.tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        this.tlvStatusCode.validate();

        // Success without a payload fails build(); any other status builds with the status element
        // alone.
        if (this.tlvStatusCode.getStatusCode() == StatusCode.STATUS_COMMON_SUCCESS) {
            if (this.tlvIsSupported == null) {
                throw new IllegalArgumentException("tlvIsSupported is null");
            }
            this.tlvIsSupported.validate();
        }
    }

    public TlvIsSupported getTlvIsSupported() {
        return this.tlvIsSupported;
    }

    public TlvStatusCode getTlvStatusCode() {
        return this.tlvStatusCode;
    }

    public String toString() {
        return "hidden field";
    }
}
