/*
 * Holds a public-key algorithm identifier as an unsigned 32-bit value in one TLV element. encode
 * writes it with putUint32, and parsing reads it back with getUint32. Builder.build accepts it
 * only if PublicKeyAlgorithm.contains recognises the value.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvPublicKeyAlgorithm implements Tlv {

    /**
     * Boxed so validate can test for null. The builder's int parameter is boxed on assignment, so
     * builder-made instances never hold null here.
     */
    private final Integer publicKeyAlgorithm;

    private static final short sTag = 0x2920;

    private TlvPublicKeyAlgorithm(final Builder builder) {
        publicKeyAlgorithm = builder.publicKeyAlgorithm;
    }

    public TlvPublicKeyAlgorithm(final byte[] arrays) {
        TlvDecoder decoder;

        decoder = TlvDecoder.newDecoder(sTag, arrays);
        // Parsing does not consult PublicKeyAlgorithm, so an unknown value is kept until validate
        // is called explicitly.
        publicKeyAlgorithm = decoder.getUint32();
    }

    public static Builder newBuilder(final int publicKeyAlgorithm) {
        return new Builder(publicKeyAlgorithm);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder;

        encoder = TlvEncoder.newEncoder(sTag);
        encoder.putUint32(publicKeyAlgorithm);

        return encoder.encode();
    }

    public int getPublicKeyAlgorithm() {
        return publicKeyAlgorithm;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if ((publicKeyAlgorithm == null)) {
            throw new IllegalArgumentException("publicKeyAlgorithm is null");
        }
        // Membership is decided by PublicKeyAlgorithm, so a value that fits in 32 bits still fails
        // here if it is not in that set.
        if (!PublicKeyAlgorithm.contains(publicKeyAlgorithm)) {
            throw new IllegalArgumentException("publicKeyAlgorithm is invalid");
        }
    }

    public static final class Builder {

        private final Integer publicKeyAlgorithm;

        private Builder(final int publicKeyAlgorithm) {
            this.publicKeyAlgorithm = publicKeyAlgorithm;
        }

        public TlvPublicKeyAlgorithm build() {
            TlvPublicKeyAlgorithm tlvPublicKeyAlgorithm;

            tlvPublicKeyAlgorithm = new TlvPublicKeyAlgorithm(this);
            tlvPublicKeyAlgorithm.validate();

            return tlvPublicKeyAlgorithm;
        }

    }

}
