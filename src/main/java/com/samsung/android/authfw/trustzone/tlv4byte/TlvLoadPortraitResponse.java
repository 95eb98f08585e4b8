/*
 * Represents a response TLV made of a nested status code plus, only when that code is 0, one
 * portrait data TLV. The builder takes the status code first and the portrait data through a
 * setter. build() validates, and encode() writes the status TLV and then the portrait TLV; the
 * byte[] constructor reads them back in the same order.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvLoadPortraitResponse implements Tlv {
    private static final int sTag = 1879056403;
    private final TlvStatusCode tlvStatusCode;
    /**
     * Null whenever the decoded status code is non-zero.
     */
    private TlvPortraitData tlvPortraitData;

    private TlvLoadPortraitResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvPortraitData = builder.tlvPortraitData;
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public void validate() {
        if (this.tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        this.tlvStatusCode.validate();
        // Portrait data is required only for code 0; for other codes it may be set, but it is not
        // encoded.
        if (this.tlvStatusCode.getStatusCode() == 0 && this.tlvPortraitData == null) {
            throw new IllegalArgumentException("tlvPortraitData is null");
        }
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.tlvStatusCode.encode());
        if (this.tlvStatusCode.getStatusCode() == 0) {
            // Dereferenced without a check, relying on validate() having required it for code 0.
            encoder.putValue(this.tlvPortraitData.encode());
        }
        return encoder.encode();
    }

    public TlvPortraitData getTlvPortraitData() {
        return this.tlvPortraitData;
    }

    public TlvStatusCode getTlvStatusCode() {
        return this.tlvStatusCode;
    }

    public TlvLoadPortraitResponse(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // For a non-zero code, the bytes after the status TLV are not read.
        if (this.tlvStatusCode.getStatusCode() == 0) {
            this.tlvPortraitData = new TlvPortraitData(decoder.getTlv());
        }
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    public static final class Builder {
        private TlvPortraitData tlvPortraitData;
        private final TlvStatusCode tlvStatusCode;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public Builder setTlvPortraitData(TlvPortraitData tlvPortraitData) {
            this.tlvPortraitData = tlvPortraitData;
            return this;
        }

        /**
         * Throws IllegalArgumentException for a null status code, or for code 0 without portrait
         * data.
         */
        public TlvLoadPortraitResponse build() {
            TlvLoadPortraitResponse result = new TlvLoadPortraitResponse(this);
            result.validate();
            return result;
        }
    }
}
