/*
 * Wraps one certificate byte string as a TLV record tagged 10509. It is made either through
 * Builder.build(), which checks that bytes are present, or by parsing a record with TlvDecoder;
 * encode() writes the tag, the length and the raw bytes back out.
 */
package com.samsung.android.samsungpass.passservice.Operation.Tlv;

public class TlvCertificate implements Tlv {
    private static final short sTag = 10509;
    private final byte[] certificate;

    private TlvCertificate(Builder builder) {
        this.certificate = Builder.certificateOf(builder);
    }

    /**
     * Parses an encoded record. Unlike build(), it does not call validate(), and a wrong tag or a
     * length field that differs from tlv.length - 4 throws IllegalStateException.
     */
    public TlvCertificate(byte[] tlv) {
        this.certificate = TlvDecoder.newDecoder(sTag, tlv).getValue();
    }

    public static Builder newBuilder(byte[] certificate) {
        return new Builder(certificate);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putValue(this.certificate).encode();
    }

    @Override
    public void validate() {
        if (this.certificate == null || this.certificate.length == 0) {
            throw new IllegalArgumentException("certificate is invalid");
        }
    }

    public String toString() {
        return "hidden field";
    }

    public byte[] getCertificate() {
        return this.certificate;
    }

    public static final class Builder {
        private final byte[] certificate;

        private Builder(byte[] certificate) {
            this.certificate = certificate;
        }

        public static byte[] certificateOf(Builder builder) {
            return builder.certificate;
        }

        /**
         * Throws IllegalArgumentException for a null or zero-length certificate, so an instance
         * made here holds at least one byte.
         */
        public TlvCertificate build() {
            TlvCertificate tlv = new TlvCertificate(this);
            tlv.validate();
            return tlv;
        }
    }
}
