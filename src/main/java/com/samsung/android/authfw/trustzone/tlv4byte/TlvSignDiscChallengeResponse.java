/*
 * Represents a response holding a status code and, only when that code is 0, a signature. Both
 * directions follow the same order: the status TLV comes first and decides whether a signature TLV
 * follows. The builder takes the status code up front and the signature through a chained setter.
 * build() validates, while the decoding constructor does not. encode() nests each part's own
 * encoding inside this class's tag.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvSignDiscChallengeResponse implements Tlv {
    private static final int sTag = 0x70002008;
    private final TlvStatusCode tlvStatusCode;
    private TlvSignature tlvSignature;

    private TlvSignDiscChallengeResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvSignature = builder.tlvSignature;
    }

    /**
     * Nested TLVs are read in sequence, so the status must be decoded before the signature. With a
     * nonzero status, e.g. 3, the signature is never read and stays null.
     */
    public TlvSignDiscChallengeResponse(final byte[] tlv) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlv);

        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());

        if(this.tlvStatusCode.getStatusCode()==0){
            this.tlvSignature = new TlvSignature(decoder.getTlv());
        }
    }

    public static Builder newBuilder(final TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }


    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);

        encoder.putValue(tlvStatusCode.encode());
        if(tlvStatusCode.getStatusCode()==0)
            encoder.putValue(tlvSignature.encode());

        return encoder.encode();
    }

    public TlvSignature getTlvSignature() {
        return tlvSignature;
    }

    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    /**
     * Mirrors encode(): a signature is required only for status 0. For any other status it is
     * neither required nor checked, even if it was set.
     */
    @Override
    public void validate() {
        if (tlvStatusCode == null)
            throw new IllegalArgumentException("tlvStatusCode is null");
        tlvStatusCode.validate();
        if(this.tlvStatusCode.getStatusCode()==0) {
            if (tlvSignature == null)
                throw new IllegalArgumentException("tlvSignature is null");
            tlvSignature.validate();
        }
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvSignature tlvSignature;

        private Builder(final TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvSignDiscChallengeResponse build() {
            TlvSignDiscChallengeResponse tlv = new TlvSignDiscChallengeResponse(this);
            tlv.validate();
            return tlv;
        }

        public Builder setTlvSignature(final TlvSignature tlvSignature) {
            this.tlvSignature = tlvSignature;
            return this;
        }
    }
}
