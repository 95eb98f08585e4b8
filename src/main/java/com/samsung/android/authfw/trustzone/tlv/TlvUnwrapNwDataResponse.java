/*
 * Models a response record with tag 14106, holding a status-code TLV and, only when that status is
 * zero, a plain-data TLV. An instance is either parsed from bytes by the public constructor or
 * assembled through Builder, whose build calls validate before returning. encode writes the
 * children in the same order the decoding constructor reads them, so the status check controls
 * both directions. toString returns a fixed placeholder.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvUnwrapNwDataResponse implements Tlv {
    private static final short sTag = (short) 14106;
    private final TlvStatusCode tlvStatusCode;
    private TlvPlainData tlvPlainData;

    private TlvUnwrapNwDataResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvPlainData = builder.tlvPlainData;
    }

    public TlvUnwrapNwDataResponse(byte[] data) {
        // The decoder is bound to tag 14106 and hands out nested TLVs in sequence, so the status
        // must be read first: its value decides whether a second child is consumed at all.
        TlvDecoder decoder = TlvDecoder.newDecoder((short) 14106, data);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // Only status zero has a payload; for any other status such as 1 the decoder is not read
        // further and tlvPlainData stays null.
        if (this.tlvStatusCode.getStatusCode() == (short) 0) {
            this.tlvPlainData = new TlvPlainData(decoder.getTlv());
        }
    }

    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder((short) 14106);
        encoder.putValue(this.tlvStatusCode.encode());
        // Same condition as decoding, so a record encoded here decodes back to the same shape; on
        // status zero tlvPlainData must be set, which build enforces through validate.
        if (this.tlvStatusCode.getStatusCode() == (short) 0) {
            encoder.putValue(this.tlvPlainData.encode());
        }
        return encoder.encode();
    }

    public String toString() {
        // A constant string keeps field contents out of string output.
        return "hidden field";
    }

    public void validate() {
        if (this.tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        this.tlvStatusCode.validate();
        // A nonzero status needs nothing more, and any plain data set through the Builder is then
        // neither checked nor encoded.
        if (this.tlvStatusCode.getStatusCode() == (short) 0) {
            if (this.tlvPlainData == null) {
                throw new IllegalArgumentException("tlvPlainData is null");
            }
            this.tlvPlainData.validate();
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    public TlvPlainData getTlvPlainData() {
        return this.tlvPlainData;
    }

    public TlvStatusCode getTlvStatusCode() {
        return this.tlvStatusCode;
    }

    public static final class Builder {
        private TlvPlainData tlvPlainData;
        private final TlvStatusCode tlvStatusCode;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public Builder setTlvPlainData(TlvPlainData tlvPlainData) {
            this.tlvPlainData = tlvPlainData;
            return this;
        }

        /**
         * Validation runs here, so a zero status without plain data fails with
         * IllegalArgumentException when built rather than later in encode.
         */
        public TlvUnwrapNwDataResponse build() {
            TlvUnwrapNwDataResponse object = new TlvUnwrapNwDataResponse(this);
            object.validate();
            return object;
        }
    }
}
