/*
 * Represents a response with a status code and, for status 0 only, one signature. The decoding
 * constructor reads the status TLV first and reads the signature only if the status is 0. encode()
 * writes them in the same order. build() validates, but the decoding constructor does not.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvSignMeidResponse implements Tlv {
    private static final int sTag = 0x7000200E;
    private final TlvStatusCode tlvStatusCode;
    private TlvSignature tlvSig;

    private TlvSignMeidResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvSig = builder.tlvSig;
    }

    public TlvSignMeidResponse(final byte[] tlv) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlv);

        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());

        if(this.tlvStatusCode.getStatusCode()==0){
            this.tlvSig = new TlvSignature(decoder.getTlv());
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }


    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);

        encoder.putValue(tlvStatusCode.encode());
        if(tlvStatusCode.getStatusCode()==0)
            encoder.putValue(tlvSig.encode());

        return encoder.encode();
    }

    public TlvSignature getTlvSig() {
        return tlvSig;
    }

    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    /**
     * A nonzero status makes the signature irrelevant: it is not checked here and not written by
     * encode().
     */
    @Override
    public void validate() {
        if (tlvStatusCode == null)
            throw new IllegalArgumentException("tlvStatusCode is null");
        tlvStatusCode.validate();

        if(this.tlvStatusCode.getStatusCode()==0) {
            if (tlvSig == null)
                throw new IllegalArgumentException("tlvSig is null");
            tlvSig.validate();
        }
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvSignature tlvSig;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvSignMeidResponse build() {
            TlvSignMeidResponse tlv = new TlvSignMeidResponse(this);
            tlv.validate();
            return tlv;
        }

        /**
         * Returns nothing, so call it as a separate statement on the builder before build(). For
         * status 0, build() throws if it was never called.
         */
        public void setTlvSig(TlvSignature tlvSig) {
            this.tlvSig = tlvSig;
        }
    }
}
