/*
 * Models the reply to a signing command: an outer element tagged sTag holding a status code and,
 * only when that code is 0, a signature. The status code decides on both read and write whether
 * the signature element exists, so decoding, encoding and validate() all branch on the same test.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvRsaSignResponse implements Tlv {
    private static final short sTag = 14121;

    private final TlvStatusCode tlvStatusCode;
    /**
     * Not final: stays null when the decoded status is nonzero.
     */
    private TlvSignature tlvSignature;

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    /**
     * With status 0 the next element is read as the signature; with any other status, such as 5,
     * decoding stops after the status and getTlvSignature() returns null.
     */
    public TlvRsaSignResponse(byte[] rawData) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, rawData);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());

        int statusCode = tlvStatusCode.getStatusCode();
        if (statusCode == 0) {
            this.tlvSignature = new TlvSignature(decoder.getTlv());
        }
    }

    private TlvRsaSignResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvSignature = builder.tlvSignature;
    }

    /**
     * A signature set on the builder alongside a nonzero status is kept in the object but left out
     * of the encoded bytes.
     */
    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvStatusCode.encode());
        if (tlvStatusCode.getStatusCode() == 0) {
            encoder.putValue(tlvSignature.encode());
        }
        return encoder.encode();
    }

    public TlvSignature getTlvSignature() {
        return tlvSignature;
    }

    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    @Override
    public void validate() {
        if (tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        tlvStatusCode.validate();
        if (tlvStatusCode.getStatusCode() == 0) {
            if (tlvSignature == null) {
                throw new IllegalArgumentException("tlvSignature is null");
            }
            tlvSignature.validate();
        }
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvSignature tlvSignature;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        /**
         * Optional setter; build() rejects a status of 0 when this was never called.
         */
        public Builder setTlvSignature(TlvSignature tlvSignature) {
            this.tlvSignature = tlvSignature;
            return this;
        }

        public TlvRsaSignResponse build() {
            TlvRsaSignResponse tlvRsaSignResponse = new TlvRsaSignResponse(this);
            tlvRsaSignResponse.validate();
            return tlvRsaSignResponse;
        }
    }

    @Override
    public String toString() {
        return "hidden field";
    }
}
