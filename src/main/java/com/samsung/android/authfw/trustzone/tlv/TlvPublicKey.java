/*
 * Holds a public key as raw bytes in one TLV element. Builder.build requires the bytes to be
 * present and non-empty. The parsing constructor keeps whatever value the decoder returns, without
 * validation. getPublicKey returns the held array itself, so a caller's changes to it show up in
 * later encodes.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvPublicKey implements Tlv {

    private final byte[] publicKey;

    /**
     * Tag used by both encode and the decoder; the two must match for parsing to succeed.
     */
    private static final short sTag = 0x2917;

    private TlvPublicKey(final Builder builder) {
        publicKey = builder.publicKey;
    }

    public TlvPublicKey(final byte[] arrays) {
        TlvDecoder decoder;

        decoder = TlvDecoder.newDecoder(sTag, arrays);
        publicKey = decoder.getValue();
    }

    public static Builder newBuilder(final byte[] publicKey) {
        return new Builder(publicKey);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder;

        encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(publicKey);

        return encoder.encode();
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (publicKey == null) {
            throw new IllegalArgumentException("publicKey is null");
        }
        // An empty key is rejected; any nonzero length passes, with no upper bound.
        if (0 == publicKey.length) {
            throw new IllegalArgumentException("publicKey is invalid");
        }
    }

    public static final class Builder {

        private final byte[] publicKey;

        private Builder(final byte[] publicKey) {
            this.publicKey = publicKey;
        }

        public TlvPublicKey build() {
            TlvPublicKey tlvPublicKey;

            tlvPublicKey = new TlvPublicKey(this);
            tlvPublicKey.validate();

            return tlvPublicKey;
        }

    }

}
