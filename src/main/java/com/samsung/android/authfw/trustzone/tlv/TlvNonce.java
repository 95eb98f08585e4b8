/*
 * Wraps a nonce byte string under its own tag. Instances made through the Builder must hold
 * exactly 32 bytes. The decoding constructor stores whatever value it finds without checking its
 * length.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvNonce implements Tlv {

    private static final short sTag = (short) 0x290c;

    private final byte[] nonce;

    private TlvNonce(Builder builder) {
        this.nonce = builder.nonce;
    }

    public TlvNonce(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // No validate() call here, so a decoded nonce of any length is kept as is.
        this.nonce = decoder.getValue();
    }

    public static Builder newBuilder(byte[] nonce) {
        return new Builder(nonce);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(nonce);

        return encoder.encode();
    }

    /**
     * Returns the internal array, not a copy.
     */
    public byte[] getNonce() {
        return nonce;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (nonce == null) {
            throw new IllegalArgumentException("nonce is null");
        }

        // The message includes the actual length; for example, a 16-byte array gives "nonce is
        // invalid : 16".
        if (32 != nonce.length) {
            throw new IllegalArgumentException("nonce is invalid : " + nonce.length);
        }
    }

    public static final class Builder {

        private final byte[] nonce;

        private Builder(byte[] nonce) {
            this.nonce = nonce;
        }

        public TlvNonce build() {
            TlvNonce tlv = new TlvNonce(this);
            tlv.validate();
            return tlv;
        }
    }
}
