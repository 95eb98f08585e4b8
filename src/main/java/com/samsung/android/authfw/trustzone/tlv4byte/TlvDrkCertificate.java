/*
 * Wraps a certificate byte string in one TLV under sTag. Builder input is validated on build() and
 * encode() emits the header and the bytes; the byte[] constructor checks tag and length before
 * copying the value.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvDrkCertificate implements Tlv {
    private static final int sTag = 1879060533;
    private final byte[] drkCertificate;

    private TlvDrkCertificate(Builder builder) {
        this.drkCertificate = builder.drkCertificate;
    }

    public static Builder newBuilder(byte[] drkCertificate) {
        return new Builder(drkCertificate);
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public void validate() {
        // Empty is accepted, unlike the device type and MAO types; it encodes to a bare 8-byte
        // header.
        if (this.drkCertificate == null) {
            throw new IllegalArgumentException("drkCertificate is invalid");
        }
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag).putValue(this.drkCertificate);
        return encoder.encode();
    }

    public byte[] getDrkCertificate() {
        return this.drkCertificate;
    }

    public TlvDrkCertificate(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.drkCertificate = decoder.getValue();
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    public static final class Builder {
        private final byte[] drkCertificate;

        private Builder(byte[] drkCertificate) {
            this.drkCertificate = drkCertificate;
        }

        public TlvDrkCertificate build() {
            TlvDrkCertificate result = new TlvDrkCertificate(this);
            result.validate();
            return result;
        }
    }
}
