/*
 * Wraps a signature byte array in a TLV with its own tag, and the signature-carrying responses
 * here nest it as an element. Building validates that the array is non-empty. Decoding takes the
 * value bytes and does not validate.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvSignature implements Tlv {
    private static final int sTag = 0x70003011;
    private final byte[] signature;

    private TlvSignature(Builder builder) {
        this.signature = builder.signature;
    }

    public TlvSignature(final byte[] tlv) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlv);
        this.signature = decoder.getValue();
    }

    public static Builder newBuilder(final byte[] signature) {
        return new Builder(signature);
    }


    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(signature);
        return encoder.encode();
    }

    public byte[] getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    /**
     * Rejects both null and an empty array. A zero-length signature can therefore come from the
     * decoding constructor, which skips this check, but never from build().
     */
    @Override
    public void validate() {
        if (signature == null || signature.length == 0)
            throw new IllegalArgumentException("signature is invalid");
    }

    public static final class Builder {
        private final byte[] signature;

        private Builder(final byte[] signature) {
            this.signature = signature;
        }

        public TlvSignature build() {
            TlvSignature tlv = new TlvSignature(this);
            tlv.validate();
            return tlv;
        }
    }
}
