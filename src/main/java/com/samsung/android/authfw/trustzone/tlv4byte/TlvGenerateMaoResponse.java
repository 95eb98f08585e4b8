/*
 * Represents a response TLV that starts with a nested status code. Only when that code is 0 does
 * it continue with a certificate, a MAO and a signature, in that order. The builder takes the
 * status code up front and the three parts through setters; build() runs validate(), which demands
 * the parts only in the 0 case. encode() and the byte[] constructor walk the same order, so
 * reading and writing must change together.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvGenerateMaoResponse implements Tlv {
    private static final int sTag = 1879056391;
    /**
     * These three stay null when the decoded status code is non-zero.
     */
    private TlvCertificate tlvCertificate;
    private TlvMao tlvMao;
    private TlvSignature tlvSignature;
    private final TlvStatusCode tlvStatusCode;

    private TlvGenerateMaoResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvCertificate = builder.tlvCertificate;
        this.tlvMao = builder.tlvMao;
        this.tlvSignature = builder.tlvSignature;
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public void validate() {
        if (this.tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        this.tlvStatusCode.validate();
        // A non-zero code needs no other parts, and any parts set on the builder are then left out
        // of the encoding.
        if (this.tlvStatusCode.getStatusCode() == 0) {
            if (this.tlvCertificate == null) {
                throw new IllegalArgumentException("tlvCertificate is null");
            }
            this.tlvCertificate.validate();
            if (this.tlvMao == null) {
                throw new IllegalArgumentException("tlvMao is null");
            }
            this.tlvMao.validate();
            if (this.tlvSignature == null) {
                throw new IllegalArgumentException("tlvSignature is null");
            }
            this.tlvSignature.validate();
        }
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public byte[] encode() {
        // When the code is 0, encode() dereferences the three parts without checks, so it relies
        // on them being set, as build() enforces.
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.tlvStatusCode.encode());
        if (this.tlvStatusCode.getStatusCode() == 0) {
            encoder.putValue(this.tlvCertificate.encode());
            encoder.putValue(this.tlvMao.encode());
            encoder.putValue(this.tlvSignature.encode());
        }
        return encoder.encode();
    }

    public TlvCertificate getTlvCertificate() {
        return this.tlvCertificate;
    }

    public TlvMao getTlvMao() {
        return this.tlvMao;
    }

    public TlvSignature getTlvSignature() {
        return this.tlvSignature;
    }

    public TlvStatusCode getTlvStatusCode() {
        return this.tlvStatusCode;
    }

    /**
     * Children are read in the written order with getTlv(), and each child's bytes, header
     * included, go to that type's byte[] constructor. Example body: status TLV, then certificate,
     * MAO and signature TLVs.
     */
    public TlvGenerateMaoResponse(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // With a non-zero code, any bytes after the status TLV are left unread.
        if (this.tlvStatusCode.getStatusCode() == 0) {
            this.tlvCertificate = new TlvCertificate(decoder.getTlv());
            this.tlvMao = new TlvMao(decoder.getTlv());
            this.tlvSignature = new TlvSignature(decoder.getTlv());
        }
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    public static final class Builder {
        private TlvCertificate tlvCertificate;
        private TlvMao tlvMao;
        private TlvSignature tlvSignature;
        private final TlvStatusCode tlvStatusCode;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public Builder setTlvCertificate(TlvCertificate tlvCertificate) {
            this.tlvCertificate = tlvCertificate;
            return this;
        }

        public Builder setTlvMao(TlvMao tlvMao) {
            this.tlvMao = tlvMao;
            return this;
        }

        public Builder setTlvSignature(TlvSignature tlvSignature) {
            this.tlvSignature = tlvSignature;
            return this;
        }

        /**
         * Fails with IllegalArgumentException when the status code is null, or when it is 0 and a
         * part is missing.
         */
        public TlvGenerateMaoResponse build() {
            TlvGenerateMaoResponse result = new TlvGenerateMaoResponse(this);
            result.validate();
            return result;
        }
    }
}
