package com.samsung.android.authfw.trustzone.tlv;

/**
 * The type Spidtoken response.
 */
public class TlvGenSpTidTokenResponse implements Tlv {

    /**
     * Tlv status code.
     */
    private final TlvStatusCode tlvStatusCode;
    /**
     * Tlv plain data.
     */
    private TlvPlainData tlvPlainData;
    /**
     * Tlv signature.
     */
    private TlvSignature tlvSignature;
    /**
     * Tlv service certificate.
     */
    private TlvCertificate tlvServiceCertificate;
    /**
     * Tlv drk certificate.
     */
    private TlvCertificate tlvDrkCertificate;

    /**
     * Ctor.
     *
     * @param builder Builder
     */
    private TlvGenSpTidTokenResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvPlainData = builder.tlvPlainData;
        this.tlvSignature = builder.tlvSignature;
        this.tlvServiceCertificate = builder.tlvServiceCertificate;
        this.tlvDrkCertificate = builder.tlvDrkCertificate;

    }

    /**
     * Ctor.
     *
     * @param data byte array
     */
    public TlvGenSpTidTokenResponse(byte[] data) {
        // The same tag is used in encode(), so the bytes encode() produces decode back through
        // this constructor.
        final short sTag = (short) 0x371F;
        final TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, data);

        this.tlvStatusCode = new TlvStatusCode(tlvDecoder.getTlv());

        // Entries are read in encode() order: plain data, signature, service certificate, DRK
        // certificate. A non-zero status stops after the status entry and leaves these four fields
        // null.
        if (tlvStatusCode.getStatusCode() == 0) {
            this.tlvPlainData = new TlvPlainData(tlvDecoder.getTlv());
            this.tlvSignature = new TlvSignature(tlvDecoder.getTlv());
            // Both certificates share the TlvCertificate type, so only their position separates
            // service from DRK. Swapping these two reads would silently swap the fields.
            this.tlvServiceCertificate = new TlvCertificate(tlvDecoder.getTlv());
            this.tlvDrkCertificate = new TlvCertificate(tlvDecoder.getTlv());
        }
    }

    /**
     * New builder.
     *
     * @param tlvStatusCode tlv status code
     * @return builder builder
     */
    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        final short sTag = (short) 0x371F;
        final TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);

        tlvEncoder.putValue(tlvStatusCode.encode());

        // These entries are written only for status 0, in the same order the decoding constructor
        // reads them.
        if (tlvStatusCode.getStatusCode() == 0) {
            tlvEncoder.putValue(tlvPlainData.encode());
            tlvEncoder.putValue(tlvSignature.encode());
            tlvEncoder.putValue(tlvServiceCertificate.encode());
            tlvEncoder.putValue(tlvDrkCertificate.encode());
        }

        return tlvEncoder.encode();
    }

    /**
     * Gets tlv drk certificate.
     *
     * @return the tlv drk certificate
     */
    public TlvCertificate getTlvDrkCertificate() {
        return tlvDrkCertificate;
    }

    /**
     * Gets tlv plain data.
     *
     * @return the tlv plain data
     */
    public TlvPlainData getTlvPlainData() {
        return tlvPlainData;
    }

    /**
     * Gets tlv service certificate.
     *
     * @return the tlv service certificate
     */
    public TlvCertificate getTlvServiceCertificate() {
        return tlvServiceCertificate;
    }

    /**
     * Gets tlv signature.
     *
     * @return the tlv signature
     */
    public TlvSignature getTlvSignature() {
        return tlvSignature;
    }

    /**
     * Gets tlv status code.
     *
     * @return the tlv status code
     */
    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    @Override
    public String toString() {
        // Field values never appear in the string, so printing or logging this response shows none
        // of them.
        return "hidden field";
    }

    @Override
    public void validate() {
        if (tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }

        tlvStatusCode.validate();

        // With status 0, all four entries must be present and each is validated.
        if (tlvStatusCode.getStatusCode() == 0) {
            if (tlvPlainData == null) {
                throw new IllegalArgumentException("tlvPlainData is null");
            }
            tlvPlainData.validate();

            if (tlvSignature == null) {
                throw new IllegalArgumentException("tlvSignature is null");
            }
            tlvSignature.validate();

            if (tlvServiceCertificate == null) {
                throw new IllegalArgumentException("tlvServiceCertificate is null");
            }
            tlvServiceCertificate.validate();

            if (tlvDrkCertificate == null) {
                throw new IllegalArgumentException("tlvDrkCertificate is null");
            }
            tlvDrkCertificate.validate();
        }
    }

    /**
     * The type Builder.
     */
    public static final class Builder {

        /**
         * Tlv status code.
         */
        private final TlvStatusCode tlvStatusCode;
        /**
         * Tlv plain data.
         */
        private TlvPlainData tlvPlainData;
        /**
         * Tlv service certificate.
         */
        private TlvCertificate tlvServiceCertificate;
        /**
         * Tlv signature.
         */
        private TlvSignature tlvSignature;
        /**
         * Tlv drk certificate.
         */
        private TlvCertificate tlvDrkCertificate;

        /**
         * Ctor.
         *
         * @param tlvStatusCode TlvStatusCode
         */
        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        /**
         * Build spid token response.
         *
         * @return the spid token response
         */
        public TlvGenSpTidTokenResponse build() {
            final TlvGenSpTidTokenResponse tlvSpIdTokenResponse = new TlvGenSpTidTokenResponse(this);
            // Validation runs on the finished object, so build() throws IllegalArgumentException
            // on a null status code, a missing entry for status 0 or a failing entry.
            tlvSpIdTokenResponse.validate();
            return tlvSpIdTokenResponse;
        }

        /**
         * Sets tlv plain data.
         *
         * @param tlvPlainData the tlv plain data
         * @return builder builder
         */
        public Builder setTlvPlainData(TlvPlainData tlvPlainData) {
            this.tlvPlainData = tlvPlainData;
            return this;
        }

        /**
         * Sets tlv service certificate.
         *
         * @param tlvServiceCertificate the tlv service certificate
         * @return builder builder
         */
        public Builder setTlvServiceCertificate(TlvCertificate tlvServiceCertificate) {
            this.tlvServiceCertificate = tlvServiceCertificate;
            return this;
        }

        /**
         * Sets tlv signature.
         *
         * @param tlvSignature the tlv signature
         * @return builder builder
         */
        public Builder setTlvSignature(TlvSignature tlvSignature) {
            this.tlvSignature = tlvSignature;
            return this;
        }

        /**
         * Sets tlv drk certificate.
         *
         * @param tlvDrkCertificate the tlv drk certificate
         * @return builder builder
         */
        public Builder setTlvWrappedKey(TlvCertificate tlvDrkCertificate) {
            // This setter fills tlvDrkCertificate. No other builder method sets that field.
            this.tlvDrkCertificate = tlvDrkCertificate;
            return this;
        }
    }

}
