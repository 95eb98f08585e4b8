/*
 * Wraps one 16-bit signature algorithm code in a TLV with tag 0x2921. An instance comes either
 * from a value through Builder, which validates it, or from an encoded buffer through the decoding
 * constructor, which does not. encode writes the same tag followed by a uint16, so its output can
 * be read back by the buffer constructor.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvSignatureAlgorithm implements Tlv {
    private static final short sTag = 0x2921;
    private final Short signatureAlgorithm;

    private TlvSignatureAlgorithm(Builder builder) {
        signatureAlgorithm = builder.signatureAlgorithm;
    }

    /**
     * Reads the value with getUint16 and never calls validate, so a code that SignatureAlgorithm
     * does not contain is kept until a caller runs validate.
     */
    public TlvSignatureAlgorithm(byte[] buffer) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, buffer);

        signatureAlgorithm = decoder.getUint16();
    }

    public static Builder newBuilder(short signatureAlgorithm) {
        return new Builder(signatureAlgorithm);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putUint16(signatureAlgorithm).encode();
    }

    public short getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // The builder boxes a primitive short, so a builder-made instance never reaches the null
        // branch. For such an instance only the SignatureAlgorithm.contains check can fail.
        if (signatureAlgorithm == null) {
            throw new IllegalArgumentException("signatureAlgorithm is null");
        } else if (!SignatureAlgorithm.contains(signatureAlgorithm)) {
            throw new IllegalArgumentException("signatureAlgorithm is invalid");
        }
    }

    public static final class Builder {
        private final Short signatureAlgorithm;

        private Builder(short signatureAlgorithm) {
            this.signatureAlgorithm = signatureAlgorithm;
        }

        public TlvSignatureAlgorithm build() {
            final TlvSignatureAlgorithm tlv = new TlvSignatureAlgorithm(this);
            tlv.validate();
            return tlv;
        }
    }
}
