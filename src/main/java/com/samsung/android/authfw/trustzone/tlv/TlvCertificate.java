/*
 * Wraps one certificate byte array under tag 0x290D, created either through a validating builder
 * or by decoding bytes without validation.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvCertificate implements Tlv {
    /*
     * Certificate (0x290D) = Value
     */

    final private byte[] certificate;

    private static final short sTag = 0x290D;

    private TlvCertificate(Builder builder) {
        this.certificate = builder.certificate;
    }

    public TlvCertificate(byte[] data) {
        // Keeps the value bytes of the single element. validate is not called here, so an empty
        // value is accepted at decode time.
        certificate = TlvDecoder.newDecoder(sTag, data).getValue();
    }

    public static Builder newBuilder(byte[] certificate) {
        return new Builder(certificate);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putValue(certificate).encode();
    }

    public byte[] getCertificate() {
        return certificate;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Rejects both null and zero-length arrays. The challenge response runs this check for
        // every certificate in its list.
        if (certificate == null || certificate.length == 0) {
            throw new IllegalArgumentException("certificate is invalid");
        }
    }

    public static final class Builder {
        final private byte[] certificate;

        private Builder(byte[] certificate) {
            // Stores the caller's array reference as is, so later changes to that array show
            // through in the built object.
            this.certificate = certificate;
        }

        public TlvCertificate build() {
            TlvCertificate object = new TlvCertificate(this);
            object.validate();
            return object;
        }
    }
}
