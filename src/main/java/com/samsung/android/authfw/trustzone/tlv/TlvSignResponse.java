/*
 * Represents the sign response under tag 0x3709: a status code in every case, and a signature only
 * when that status code is 0. The builder takes the status code and an optional signature, and
 * build checks that a zero status carries a valid signature. Decoding, encoding and validation all
 * branch on the same zero test, so the signature is read, written and checked only for status 0.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvSignResponse implements Tlv {

    private static final short sTag = 0x3709;
    private final TlvStatusCode tlvStatusCode;
    /**
     * Stays null on the decode path when the status is non-zero.
     */
    private TlvSignature tlvSignature;

    private TlvSignResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvSignature = builder.tlvSignature;
    }

    public static final class Builder {

        private final TlvStatusCode tlvStatusCode;
        private TlvSignature tlvSignature;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvSignResponse build() {
            final TlvSignResponse tlvSignResponse = new TlvSignResponse(this);
            tlvSignResponse.validate();
            return tlvSignResponse;
        }

        public Builder setTlvSignature(TlvSignature tlvSignature) {
            this.tlvSignature = tlvSignature;
            return this;
        }
    }

    public TlvSignResponse(byte[] tlvEncoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlvEncoded);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // For example, a status of 0 makes the decoder read a second element as the signature,
        // while any other status leaves the signature null and reads nothing more.
        if (this.tlvStatusCode.getStatusCode() == 0) {
            this.tlvSignature = new TlvSignature(decoder.getTlv());
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.tlvStatusCode.encode());
        // A signature set on the builder alongside a non-zero status is not written.
        if (this.tlvStatusCode.getStatusCode() == 0) {
            encoder.putValue(this.tlvSignature.encode());
        }
        return encoder.encode();
    }

    public TlvSignature getTlvSignature() {
        return this.tlvSignature;
    }

    public TlvStatusCode getTlvStatusCode() {
        return this.tlvStatusCode;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (this.tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }

        this.tlvStatusCode.validate();

        if (this.tlvStatusCode.getStatusCode() == 0) {
            if (this.tlvSignature == null) {
                throw new IllegalArgumentException("tlvSignature is null");
            }

            this.tlvSignature.validate();
        }
    }
}
