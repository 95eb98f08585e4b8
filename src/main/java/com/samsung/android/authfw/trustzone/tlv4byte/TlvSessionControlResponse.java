/*
 * Holds a response that contains only a status code, and converts it to a tagged byte array and
 * back. Objects made through newBuilder(...).build() are validated. The byte-array constructor
 * decodes with this class's tag, reads one nested TLV as the status code and does not validate.
 * encode() writes the nested status encoding inside this class's tag.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvSessionControlResponse implements Tlv {
    private static final int sTag = 0x70002014;
    private final TlvStatusCode tlvStatusCode;

    private TlvSessionControlResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
    }

    public TlvSessionControlResponse(final byte[] tlv) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlv);

        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
    }

    public static Builder newBuilder(final TlvStatusCode tlvStatusCode) {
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

    /**
     * The null check comes first so that the nested validate call is never made on null. That
     * nested call then applies the status code's own rules.
     */
    @Override
    public void validate() {
        if (tlvStatusCode == null)
            throw new IllegalArgumentException("tlvStatusCode is null");
        tlvStatusCode.validate();
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;

        private Builder(final TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvSessionControlResponse build() {
            TlvSessionControlResponse tlv = new TlvSessionControlResponse(this);
            tlv.validate();
            return tlv;
        }
    }

}
