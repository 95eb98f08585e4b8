/*
 * Holds a challenge byte string as a single TLV element under sTag. It is built and checked
 * through Builder, or decoded from encoded bytes, and encode turns it back into tag plus value.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvFidoChallenge implements Tlv {

    private static final short sTag = 0x292c;

    private final byte[] fidoChallenge;

    private TlvFidoChallenge(Builder builder) {
        this.fidoChallenge = builder.fidoChallenge;
    }

    public TlvFidoChallenge(byte[] value) {
        // The decoded value is not checked here; validate has to be called separately.
        this.fidoChallenge = TlvDecoder.newDecoder(sTag, value).getValue();
    }

    public static Builder newBuilder(byte[] fidoChallenge) {
        return new Builder(fidoChallenge);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putValue(this.fidoChallenge).encode();
    }

    /**
     * Returns the stored array itself, so writes to it change what encode produces later.
     */
    public byte[] getFidoChallenge() {
        return fidoChallenge;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Null and empty values get separate messages, and the null test runs first so that length
        // is never read on null.
        if (fidoChallenge == null) {
            throw new IllegalArgumentException("fidoChallenge is null");
        }
        if (fidoChallenge.length == 0) {
            throw new IllegalArgumentException("fidoChallenge is invalid");
        }
    }

    public static final class Builder {

        private final byte[] fidoChallenge;

        private Builder(byte[] fidoChallenge) {
            this.fidoChallenge = fidoChallenge;
        }

        public TlvFidoChallenge build() {
            TlvFidoChallenge tlv = new TlvFidoChallenge(this);
            tlv.validate();
            return tlv;
        }
    }
}
