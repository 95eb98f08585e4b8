/*
 * Builds a command that carries exactly one nonce TLV inside its own tag. There is no decoding
 * constructor, so instances come only from the Builder. Its build() rejects a null nonce and then
 * runs the nonce's own validate(), which requires 32 bytes.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvGetNonceCommand implements Tlv {

    private static final short sTag = (short) 0x3506;

    private final TlvNonce tlvNonce;

    private TlvGetNonceCommand(Builder builder) {
        this.tlvNonce = builder.tlvNonce;
    }

    public static Builder newBuilder(TlvNonce tlvNonce) {
        return new Builder(tlvNonce);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // The nonce is encoded as a full TLV, its own tag included, and that whole encoding
        // becomes the outer value.
        encoder.putValue(tlvNonce.encode());
        return encoder.encode();
    }

    public TlvNonce getTlvNonce() {
        return tlvNonce;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (tlvNonce == null) {
            throw new IllegalArgumentException("tlvNonce is null");
        }
        tlvNonce.validate();
    }

    public static final class Builder {

        private final TlvNonce tlvNonce;

        private Builder(TlvNonce tlvNonce) {
            this.tlvNonce = tlvNonce;
        }

        public TlvGetNonceCommand build() {
            TlvGetNonceCommand tlv = new TlvGetNonceCommand(this);
            tlv.validate();
            return tlv;
        }
    }
}
