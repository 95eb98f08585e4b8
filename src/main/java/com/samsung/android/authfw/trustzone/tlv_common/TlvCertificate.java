/*
 * Wraps an opaque certificate byte string as a single TLV element under TAG_COMMON_CERTIFICATE.
 * Objects come either from newBuilder(...).build(), which validates, or from the byte[]
 * constructor. That constructor takes every byte after the 4-byte header as the value and does not
 * validate it. encode() writes the header and then the raw bytes.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

public class TlvCertificate implements Tlv {
    private final static short sTag = Tag.TAG_COMMON_CERTIFICATE;

    private final byte[] certificate;

    private TlvCertificate(Builder builder) {
        this.certificate = builder.certificate;
    }

    /**
     * Input 03 29 02 00 AA BB gives the certificate AA BB. A bare header gives an empty array,
     * which validate() would reject.
     */
    public TlvCertificate(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.certificate = decoder.getValue();
    }

    public final static class Builder {
        private final byte[] certificate;

        private Builder(byte[] certificate) {
            this.certificate = certificate;
        }

        public TlvCertificate build() {
            TlvCertificate tlv = new TlvCertificate(this);
            tlv.validate();
            return tlv;
        }
    }

    public static Builder newBuilder(byte[] certificate) {
        return new Builder(certificate);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.certificate);
        return encoder.encode();
    }

    @Override
    public void validate() {
        if (this.certificate == null || this.certificate.length == 0) {
            throw new IllegalArgumentException("certificate is invalid");
        }
    }

    /**
     * Returns the stored array itself, so changes made by the caller appear in later encode()
     * output.
     */
    public byte[] getCertificate() {
        return this.certificate;
    }

    /**
     * Fixed text, so printing the object never shows the certificate bytes.
     */
    public String toString() {
        return "hidden field";
    }
}
