/*
 * Represents a response with a status element followed, only for status 0, by a wrapped-data
 * element, under an outer tag chosen by the caller instead of a constant. The same tag value is
 * used when decoding and, after build(tag), when encoding. Built instances are validated;
 * instances decoded from bytes are not.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvWrapCommonResponse implements Tlv {
    /**
     * Set once in each constructor and used by encode, so the bytes are written under whichever
     * tag the instance was created with.
     */
    private short tag;

    private final TlvStatusCode tlvStatusCode;
    private TlvWrappedData tlvWrappedData;

    private TlvWrapCommonResponse(final short tag, final Builder builder) {
        this.tag = tag;
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvWrappedData = builder.tlvWrappedData;
    }

    public TlvWrapCommonResponse(final short tag, final byte[] bytes) {
        this.tag = tag;
        // The given tag is handed to the decoder, so callers pass the tag of the response they
        // expect.
        final TlvDecoder decoder = TlvDecoder.newDecoder(tag, bytes);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        if (this.tlvStatusCode.getStatusCode() == 0) {
            this.tlvWrappedData = new TlvWrappedData(decoder.getTlv());
        }
    }

    public static Builder newBuilder(final TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(this.tag);
        encoder.putValue(this.tlvStatusCode.encode());
        // Writes the wrapped data only for status 0, matching the decoding constructor.
        if (this.tlvStatusCode.getStatusCode() == 0) {
            encoder.putValue(this.tlvWrappedData.encode());
        }
        return encoder.encode();
    }

    public TlvStatusCode getTlvStatusCode() {
        return this.tlvStatusCode;
    }

    public TlvWrappedData getTlvWrappedData() {
        return this.tlvWrappedData;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (this.tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        this.tlvStatusCode.validate();
        if (this.tlvStatusCode.getStatusCode() == 0) {
            // Wrapped data is required for status 0.
            if (this.tlvWrappedData == null) {
                throw new IllegalArgumentException("tlvWrappedData is null");
            }
            this.tlvWrappedData.validate();
        }
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvWrappedData tlvWrappedData;

        private Builder(final TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        /**
         * The tag is supplied here rather than to newBuilder; each call creates a new instance
         * under the given tag and validates it before returning.
         */
        public TlvWrapCommonResponse build(final short tag) {
            final TlvWrapCommonResponse tlv = new TlvWrapCommonResponse(tag, this);
            tlv.validate();
            return tlv;
        }

        public Builder setTlvWrappedKey(final TlvWrappedData tlvWrappedData) {
            this.tlvWrappedData = tlvWrappedData;
            return this;
        }
    }
}
