/*
 * Represents a response with a status code and, when the status is 0, a wrapped portrait AES key.
 * The decoding constructor reads the status TLV first and reads the key TLV only for status 0.
 * encode() writes them in that order under this class's tag. The builder takes the status plus an
 * optional key through a chained setter, and build() validates; the decoding constructor does not.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvStoreOcrDataResponse implements Tlv {
    private static final int sTag = 0x70002010;
    private final TlvStatusCode tlvStatusCode;

    // Optional
    private TlvWrappedPortraitAesKey tlvWrappedPortraitAesKey;


    private TlvStoreOcrDataResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvWrappedPortraitAesKey = builder.tlvWrappedPortraitAesKey;
    }

    /**
     * The key is decoded only for status 0. For any other status, e.g. 1, it stays null and no
     * further nested element is read.
     */
    public TlvStoreOcrDataResponse(final byte[] tlv) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlv);

        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());

        if(tlvStatusCode.getStatusCode()==0) {
            tlvWrappedPortraitAesKey = new TlvWrappedPortraitAesKey(decoder.getTlv());
        }
    }

    public static Builder newBuilder(final TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }


    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvStatusCode.encode());

        if(tlvStatusCode.getStatusCode()==0) {
            encoder.putValue(tlvWrappedPortraitAesKey.encode());
        }
        return encoder.encode();
    }


    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    public TlvWrappedPortraitAesKey getTlvWrappedPortraitAesKey() {
        return tlvWrappedPortraitAesKey;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    /**
     * For status 0, only the presence of the key is checked; the key's own validate is not called
     * here. For other statuses, a key that was set is ignored.
     */
    @Override
    public void validate() {
        if (tlvStatusCode == null)
            throw new IllegalArgumentException("tlvStatusCode is null");
        tlvStatusCode.validate();
        if(tlvStatusCode.getStatusCode()==0 && tlvWrappedPortraitAesKey==null){
            throw new IllegalArgumentException("tlvWrappedPortraitAesKey is null");
        }
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;

        private TlvWrappedPortraitAesKey tlvWrappedPortraitAesKey;

        private Builder(final TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvStoreOcrDataResponse build() {
            TlvStoreOcrDataResponse tlv = new TlvStoreOcrDataResponse(this);
            tlv.validate();
            return tlv;
        }

        public Builder setTlvWrappedPortraitAesKey(final TlvWrappedPortraitAesKey tlvWrappedPortraitAesKey) {
            this.tlvWrappedPortraitAesKey = tlvWrappedPortraitAesKey;
            return this;
        }
    }
}
