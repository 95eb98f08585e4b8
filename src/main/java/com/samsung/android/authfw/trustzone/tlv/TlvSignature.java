/*
 * Wraps a signature as a raw byte string under tag 0x290e; the sign response and the
 * access-control-list command nest this element. build checks that the bytes are non-null and
 * non-empty, while the byte-array constructor decodes without validating.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvSignature implements Tlv {

    private static final short sTag = 0x290e;
    private final byte[] signature;

    private TlvSignature(Builder builder) {
        this.signature = builder.signature;
    }

    public static final class Builder {

        private final byte[] signature;

        private Builder(byte[] signature) {
            this.signature = signature;
        }

        public TlvSignature build() {
            final TlvSignature tlvSignature = new TlvSignature(this);
            tlvSignature.validate();
            return tlvSignature;
        }
    }

    /**
     * The decoded value is taken as is, so an empty value produces an object whose validate
     * throws.
     */
    public TlvSignature(byte[] tlvEncoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlvEncoded);
        this.signature = decoder.getValue();
    }

    public static Builder newBuilder(byte[] signature) {
        return new Builder(signature);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(signature)
                .encode();
    }

    public byte[] getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (this.signature == null || this.signature.length == 0) {
            throw new IllegalArgumentException("signature is invalid");
        }
    }
}
