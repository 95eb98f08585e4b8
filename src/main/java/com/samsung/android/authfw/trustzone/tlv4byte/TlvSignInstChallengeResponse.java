/*
 * Represents a response made of a status code followed, when the code is 0, by a public key and
 * two signatures. Decoding and encoding walk the nested TLVs in one fixed order: status, public
 * key, first signature, second signature. The builder takes the status code, and the three
 * optional parts come through chained setters. build() validates the whole set, but the decoding
 * constructor does not. With a nonzero status, only the status TLV is read or written.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvSignInstChallengeResponse implements Tlv {
    private static final int sTag = 0x70002009;
    private final TlvStatusCode tlvStatusCode;
    private TlvPublicKey tlvPublicKey;
    private TlvSignature tlvSig1;
    private TlvSignature tlvSig2;

    private TlvSignInstChallengeResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvPublicKey = builder.tlvPublicKey;
        this.tlvSig1 = builder.tlvSig1;
        this.tlvSig2 = builder.tlvSig2;
    }

    /**
     * Each getTlv call takes the next nested element, so the order status, key, sig1, sig2 must
     * match what encode writes. Both signatures are decoded the same way, so swapping those two
     * reads would swap their values.
     */
    public TlvSignInstChallengeResponse(final byte[] tlv) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlv);

        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());

        if(this.tlvStatusCode.getStatusCode()==0) {
            this.tlvPublicKey = new TlvPublicKey(null, decoder.getTlv());
            this.tlvSig1 = new TlvSignature(decoder.getTlv());
            this.tlvSig2 = new TlvSignature(decoder.getTlv());
        }
    }

    public static Builder newBuilder(final TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }


    /**
     * For status 0, all three parts must be non-null, and build() ensures this through validate.
     * The write order here defines the read order in the decoding constructor.
     */
    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);

        encoder.putValue(tlvStatusCode.encode());
        if(tlvStatusCode.getStatusCode()==0) {
            encoder.putValue(tlvPublicKey.encode());
            encoder.putValue(tlvSig1.encode());
            encoder.putValue(tlvSig2.encode());
        }

        return encoder.encode();
    }

    public TlvPublicKey getTlvPublicKey() {
        return tlvPublicKey;
    }

    public TlvSignature getTlvSig1() {
        return tlvSig1;
    }

    public TlvSignature getTlvSig2() {
        return tlvSig2;
    }

    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    /**
     * Checks the parts in encoding order and stops at the first one that is missing or invalid.
     * With status 0 and no key set, the key error is thrown before the signatures are examined.
     */
    @Override
    public void validate() {
        if (tlvStatusCode == null)
            throw new IllegalArgumentException("tlvStatusCode is null");
        tlvStatusCode.validate();
        if(this.tlvStatusCode.getStatusCode()==0) {
            if (tlvPublicKey == null)
                throw new IllegalArgumentException("tlvPublicKey is null");
            tlvPublicKey.validate();
            if (tlvSig1 == null)
                throw new IllegalArgumentException("tlvSig1 is null");
            tlvSig1.validate();
            if (tlvSig2 == null)
                throw new IllegalArgumentException("tlvSig2 is null");
            tlvSig2.validate();
        }
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvPublicKey tlvPublicKey;
        private TlvSignature tlvSig1;
        private TlvSignature tlvSig2;

        private Builder(final TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvSignInstChallengeResponse build() {
            TlvSignInstChallengeResponse tlv = new TlvSignInstChallengeResponse(this);
            tlv.validate();
            return tlv;
        }

        public Builder setTlvPublicKey(final TlvPublicKey tlvPublicKey) {
            this.tlvPublicKey = tlvPublicKey;
            return this;
        }

        public Builder setTlvSig1(final TlvSignature tlvSig) {
            this.tlvSig1 = tlvSig;
            return this;
        }

        public Builder setTlvSig2(final TlvSignature tlvSig) {
            this.tlvSig2 = tlvSig;
            return this;
        }
    }
}
