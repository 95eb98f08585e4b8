/*
 * Represents a response with a status code and, when the status is 0, wrapped portrait data.
 * Decoding and encoding handle the status TLV first and the portrait TLV second, the latter only
 * for status 0. The builder carries the status and the optional portrait data through a chained
 * setter. build() validates, while the decoding constructor does not.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvStorePortraitResponse implements Tlv {
    private static final int sTag = 0x70002012;
    private final TlvStatusCode tlvStatusCode;

    private TlvWrappedPortraitData tlvWrappedPortraitData;


    private TlvStorePortraitResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvWrappedPortraitData = builder.tlvWrappedPortraitData;
    }

    /**
     * With status 0, the next nested element must be the portrait data TLV. With a nonzero status,
     * e.g. 2, nothing more is read and getTlvWrappedPortraitData returns null.
     */
    public TlvStorePortraitResponse(final byte[] tlv) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlv);

        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());

        if(tlvStatusCode.getStatusCode()==0) {
            tlvWrappedPortraitData = new TlvWrappedPortraitData(decoder.getTlv());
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
            encoder.putValue(tlvWrappedPortraitData.encode());
        return encoder.encode();
    }


    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    public TlvWrappedPortraitData getTlvWrappedPortraitData() {
        return tlvWrappedPortraitData;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    /**
     * Only checks that the portrait data is present for status 0. It does not call the nested
     * object's validate, so the portrait data's contents are not checked here.
     */
    @Override
    public void validate() {
        if (tlvStatusCode == null)
            throw new IllegalArgumentException("tlvStatusCode is null");
        tlvStatusCode.validate();
        if(tlvStatusCode.getStatusCode()==0 && tlvWrappedPortraitData==null){
            throw new IllegalArgumentException("tlvWrappedPortraitData is null");
        }
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;

        private TlvWrappedPortraitData tlvWrappedPortraitData;

        private Builder(final TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvStorePortraitResponse build() {
            TlvStorePortraitResponse tlv = new TlvStorePortraitResponse(this);
            tlv.validate();
            return tlv;
        }

        public Builder setTlvWrappedPortraitData(final TlvWrappedPortraitData tlvWrappedPortraitData) {
            this.tlvWrappedPortraitData = tlvWrappedPortraitData;
            return this;
        }
    }
}
