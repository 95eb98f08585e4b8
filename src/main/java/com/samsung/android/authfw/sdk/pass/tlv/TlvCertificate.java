package com.samsung.android.authfw.sdk.pass.tlv;

/**
 * This class is used to send a Certificate Tlv format
 */
public class TlvCertificate implements Tlv {
    private final static short sTag = Tag.TAG_PASS_CERTIFICATE;
    private final byte[] certificate;

    /**
     * Create a TlvCertificate
     *
     * @param builder A builder to build TlvCertificate
     */
    private TlvCertificate(TlvCertificate.Builder builder) {
        this.certificate = builder.certificate;
    }

    /**
     * Create a TlvCertificate
     *
     * @param encodedData A TlvCertificate encoded data
     */
    public TlvCertificate(byte[] encodedData) {
        // The decoder checks tag and length; a header-only record yields an empty certificate,
        // since validate() is not run on this path.
        this.certificate = TlvDecoder.newDecoder(sTag, encodedData).getValue();
    }

    /**
     * Start to construct TlvCertificate;
     * @param certificate certificate
     * @return TlvCertificate builder
     */
    public static Builder newBuilder(byte[] certificate) {
        return new TlvCertificate.Builder(certificate);
    }

    @Override
    public byte[] encode() {
        // Output is tag, length, then value; a 300-byte certificate gives 304 bytes with the
        // length stored as 2C 01.
        return TlvEncoder.newEncoder(sTag)
                .putValue(certificate)
                .encode();
    }

    public byte[] getCertificate() {
        return certificate;
    }

    @Override
    public String toString() {
        // Returns fixed text so the certificate bytes never appear in string output.
        return "hidden field";
    }

    @Override
    public void validate() {
        // Null and empty are reported with different messages.
        if (certificate == null) {
            throw new IllegalArgumentException("certificate is null");
        } else if (certificate.length == 0) {
            throw new IllegalArgumentException("certificate is invalid");
        }
    }

    /**
     * This class is used to generate TlvCertificate
     */
    public static final class Builder {
        private final byte[] certificate;

        private Builder(byte[] certificate) {
            this.certificate = certificate;
        }

        /**
         * Only the builder path validates; the decoding constructor does not.
         */
        public TlvCertificate build() {
            TlvCertificate tlv = new TlvCertificate(this);
            tlv.validate();
            return tlv;
        }
    }
}
