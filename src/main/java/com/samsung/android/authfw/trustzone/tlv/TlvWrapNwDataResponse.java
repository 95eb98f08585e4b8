/*
 * Represents a response with a fixed outer tag holding a status element and, only when the status
 * code is 0, a wrapped-data element. Parsing, encoding and validation all branch on that same
 * status check. Built instances are validated before return; decoded ones are not.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvWrapNwDataResponse implements Tlv {
    private static final short sTag = 14105;

    private final TlvStatusCode tlvStatusCode;
    /**
     * Stays null for any nonzero status, as the decoding constructor assigns it only on status 0.
     */
    private TlvWrappedData tlvWrappedData;

    private TlvWrapNwDataResponse(final Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvWrappedData = builder.tlvWrappedData;
    }

    public TlvWrapNwDataResponse(final byte[] bytes) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, bytes);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // For a nonzero status such as 5, decoding stops after the status element.
        if (this.tlvStatusCode.getStatusCode() == 0) {
            this.tlvWrappedData = new TlvWrappedData(decoder.getTlv());
        }
    }

    public static Builder newBuilder(final TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.tlvStatusCode.encode());
        // Mirrors the decoding branch so encoded bytes decode back with the same fields.
        if (this.tlvStatusCode.getStatusCode() == 0) {
            encoder.putValue(this.tlvWrappedData.encode());
        }
        return encoder.encode();
    }

    public TlvStatusCode getTlvStatusCode() {
        return this.tlvStatusCode;
    }

    public TlvWrappedData getTlvWrappedData() {
        return this.tlvWrappedData;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (this.tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        this.tlvStatusCode.validate();
        // Status 0 needs present, valid wrapped data; any other status is accepted without it.
        if (this.tlvStatusCode.getStatusCode() == 0) {
            if (this.tlvWrappedData == null) {
                throw new IllegalArgumentException("tlvWrappedData is null");
            }
            this.tlvWrappedData.validate();
        }
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvWrappedData tlvWrappedData;

        private Builder(final TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvWrapNwDataResponse build() {
            final TlvWrapNwDataResponse tlv = new TlvWrapNwDataResponse(this);
            tlv.validate();
            return tlv;
        }

        /**
         * Optional for a nonzero status; for status 0 build fails unless this is set to valid
         * wrapped data.
         */
        public Builder setTlvEncryptedData(final TlvWrappedData tlvWrappedData) {
            this.tlvWrappedData = tlvWrappedData;
            return this;
        }
    }
}
