package com.samsung.android.authfw.trustzone.tlv4byte;

/**
 * Instances of the class represents data structures in TLV format for TLV4Byte for Pass.
 */
public class TlvCertificate implements Tlv {
    private static final int sTag = Tag.TAG_PASS_ESE_CERTIFICATE;

    private final byte[] certificate;

    private TlvCertificate(final Builder oBuilder) {
        this.certificate = oBuilder.certificate;
    }

    /**
     * Instantiates a new instance from the byte array of TLV.
     * @param encoded the byte array of TLV
     */
    public TlvCertificate(final byte[] encoded) {
        TlvDecoder oTlvDecoder = TlvDecoder.newDecoder(sTag, encoded);

        // Not validated here, so a decoded empty certificate is accepted even though build()
        // rejects it.
        this.certificate = oTlvDecoder.getValue();
    }

    /**
     * Creates a new instance of the {@link Builder}.
     * @param certificate value of TAG_PASS_ESE_CERTIFICATE
     * @return builder
     */
    public static Builder newBuilder(final byte[] certificate) {
        return new Builder(certificate);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
            .putValue(this.certificate)
            .encode();
    }

    /**
     * Returns value of TAG_PASS_ESE_CERTIFICATE.
     * @return certificate
     */
    public byte[] getCertificate() {
        // Returns the stored array itself, so changes made by the caller alter this instance and
        // its later encoding.
        return this.certificate;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Only null and a length of 0 are rejected. The bytes are not parsed as a certificate.
        if ((this.certificate == null) || (this.certificate.length == 0) ) {
            throw new IllegalArgumentException("certificate is invalid");
        }
    }

    /**
     * The Builder for the enclosing TlvCertificate class.
     */
    public static final class Builder {
        private final byte[] certificate;

        private Builder(final byte[] certificate) {
            // Keeps the caller's array reference. The array is not copied.
            this.certificate = certificate;
        }

        /**
         * Creates a new instance of the enclosing TlvCertificate class.
         * @return new TlvCertificate instance
         */
        public TlvCertificate build() {
            // validate() runs before the instance is returned, so a builder never hands out an
            // empty certificate.
            TlvCertificate oTlvCertificate = new TlvCertificate(this);
            oTlvCertificate.validate();

            return oTlvCertificate;
        }
    }
}
