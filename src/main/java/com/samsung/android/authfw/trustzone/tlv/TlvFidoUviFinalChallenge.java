/*
 * Holds a byte string as one TLV element under sTag and appears as the second child of
 * TlvFidoUviInfo. Builder.build requires it to be non-null and non-empty, while the byte[]
 * constructor only decodes.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvFidoUviFinalChallenge implements Tlv {

    private static final short sTag = 0x292F;

    private final byte[] fidoUviFinalChallenge;

    private TlvFidoUviFinalChallenge(Builder builder) {
        this.fidoUviFinalChallenge = builder.fidoUviFinalChallenge;
    }

    public TlvFidoUviFinalChallenge(byte[] value) {
        // The expected tag is handed to TlvDecoder together with the input, and this class keeps
        // whatever value getValue returns.
        this.fidoUviFinalChallenge = TlvDecoder.newDecoder(sTag, value).getValue();
    }

    public static Builder newBuilder(byte[] fidoUviFinalChallenge) {
        return new Builder(fidoUviFinalChallenge);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putValue(this.fidoUviFinalChallenge).encode();
    }

    /**
     * Returns the internal array directly, so callers that change it also change what encode
     * writes.
     */
    public byte[] getFidoUviFinalChallenge() {
        return fidoUviFinalChallenge;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // The null check comes first so the length test below never reads a null array.
        if (fidoUviFinalChallenge == null) {
            throw new IllegalArgumentException("fidoUviFinalChallenge is null");
        }
        if (fidoUviFinalChallenge.length == 0) {
            throw new IllegalArgumentException("fidoUviFinalChallenge is invalid");
        }
    }

    public static final class Builder {

        private final byte[] fidoUviFinalChallenge;

        private Builder(byte[] fidoUviFinalChallenge) {
            this.fidoUviFinalChallenge = fidoUviFinalChallenge;
        }

        public TlvFidoUviFinalChallenge build() {
            TlvFidoUviFinalChallenge tlv = new TlvFidoUviFinalChallenge(this);
            tlv.validate();
            return tlv;
        }
    }
}
