/*
 * Builds a command TLV under sTag whose value is one nested certificate element, held in
 * tlvPrtnrCertificate. There is no decoding constructor and no getter, so the type is only built
 * through Builder and turned into bytes with encode.
 */
package com.samsung.android.authfw.trustzone.tlv;

import androidx.annotation.NonNull;

public class TlvGenEncSecretKeyCommand implements Tlv {

    private static final short sTag = 0x3520;

    private final TlvCertificate tlvPrtnrCertificate;

    private TlvGenEncSecretKeyCommand(Builder builder) {
        this.tlvPrtnrCertificate = builder.tlvPrtnrCertificate;
    }

    public static Builder newBuilder(TlvCertificate tlvPrtnrCertificate) {
        return new Builder(tlvPrtnrCertificate);
    }

    @Override
    @NonNull
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // The certificate's full encoding, tag included, becomes this element's whole value.
        encoder.putValue(this.tlvPrtnrCertificate.encode());
        return encoder.encode();
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // build calls this before returning, so encode on a built object always has a certificate
        // that passed its own validate.
        if (tlvPrtnrCertificate == null) {
            throw new IllegalArgumentException("tlvPrtnrCertificate is null");
        }
        tlvPrtnrCertificate.validate();
    }

    public static final class Builder {

        private final TlvCertificate tlvPrtnrCertificate;

        private Builder(TlvCertificate tlvPrtnrCertificate) {
            this.tlvPrtnrCertificate = tlvPrtnrCertificate;
        }

        public TlvGenEncSecretKeyCommand build() {
            TlvGenEncSecretKeyCommand tlv = new TlvGenEncSecretKeyCommand(this);
            tlv.validate();
            return tlv;
        }
    }
}
