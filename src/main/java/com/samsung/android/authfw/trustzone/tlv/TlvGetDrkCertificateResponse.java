/*
 * Holds a response that nests a status code TLV and, only when that status is 0, a certificate
 * TLV, all under this message's own tag. Instances come from one of two paths. The byte
 * constructor decodes received data and reads the certificate only after it sees a zero status.
 * The Builder's build() runs validate() before returning. encode() writes the parts in the same
 * order the decoder reads them: status first, certificate second.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvGetDrkCertificateResponse implements Tlv {

    private static final short sTag = 0x372c;

    private final TlvStatusCode tlvStatusCode;
    private TlvCertificate tlvCertificate;

    private TlvGetDrkCertificateResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvCertificate = builder.tlvCertificate;
    }

    /**
     * Decodes bytes whose outer tag must be sTag. For a nonzero status the certificate stays null
     * and any later nested bytes are not read. This path does not call validate().
     */
    public TlvGetDrkCertificateResponse(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        if (this.tlvStatusCode.getStatusCode() == 0) {
            this.tlvCertificate = new TlvCertificate(decoder.getTlv());
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvStatusCode.encode());
        // This condition must match the one in the decoding constructor, or encoded and decoded
        // forms would disagree on whether a certificate follows. With status 0 and a null
        // certificate this line throws NullPointerException.
        if (tlvStatusCode.getStatusCode() == 0) {
            encoder.putValue(tlvCertificate.encode());
        }
        return encoder.encode();
    }

    public TlvCertificate getTlvCertificate() {
        return tlvCertificate;
    }

    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }

        tlvStatusCode.validate();
        // A certificate is required only for status 0. With any other status it is neither checked
        // here nor encoded, even if one was set.
        if (tlvStatusCode.getStatusCode() == 0) {
            if (tlvCertificate == null) {
                throw new IllegalArgumentException("tlvCertificate is null");
            }
            tlvCertificate.validate();
        }
    }

    public static final class Builder {

        private final TlvStatusCode tlvStatusCode;
        private TlvCertificate tlvCertificate;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvGetDrkCertificateResponse build() {
            TlvGetDrkCertificateResponse tlv = new TlvGetDrkCertificateResponse(this);
            tlv.validate();
            return tlv;
        }

        /**
         * Optional when the status is nonzero; returns this so the call can be chained before
         * build().
         */
        public Builder settlvCertificate(TlvCertificate tlvCertificate) {
            this.tlvCertificate = tlvCertificate;
            return this;
        }
    }
}
