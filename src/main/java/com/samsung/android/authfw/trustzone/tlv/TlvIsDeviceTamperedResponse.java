/*
 * Holds a response made of only a status code TLV nested under its own tag. Unlike the other
 * responses in this package, it has no payload after the status, whatever the status value.
 * Instances are either decoded from bytes or produced by the Builder, whose build() checks that a
 * status is present and valid.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvIsDeviceTamperedResponse implements Tlv {

    private static final short sTag = (short) 0x370e;

    private final TlvStatusCode tlvStatusCode;

    private TlvIsDeviceTamperedResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
    }

    /**
     * Reads only the first nested TLV, so bytes after the status code are ignored. This path does
     * not run validate().
     */
    public TlvIsDeviceTamperedResponse(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvStatusCode.encode());
        return encoder.encode();
    }

    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }

        // The status is delegated to TlvStatusCode's own check. No particular status value gets
        // special treatment here.
        tlvStatusCode.validate();
    }

    public static final class Builder {

        private final TlvStatusCode tlvStatusCode;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvIsDeviceTamperedResponse build() {
            TlvIsDeviceTamperedResponse tlv = new TlvIsDeviceTamperedResponse(this);
            tlv.validate();
            return tlv;
        }
    }
}
