/*
 * Represents the response record with tag 14115: a status-code TLV, followed by a plain-data TLV
 * only when the status is zero. Bytes are parsed by the public constructor, and new instances come
 * from Builder, whose build validates before returning. encode and the decoding constructor both
 * branch on the same status test, so the child order and presence match in both directions.
 * toString hides all contents behind a fixed string.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvUnwrapResponse implements Tlv {
    private static final short sTag = (short) 14115;
    private final TlvStatusCode tlvStatusCode;
    private TlvPlainData tlvPlainData;

    private TlvUnwrapResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvPlainData = builder.tlvPlainData;
    }

    public TlvUnwrapResponse(byte[] data) {
        // Children are read in sequence from a decoder tied to tag 14115; the status comes first
        // because it determines whether a plain-data child follows.
        TlvDecoder decoder = TlvDecoder.newDecoder((short) 14115, data);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // With a nonzero status such as 3, no further child is read and tlvPlainData is left null.
        if (this.tlvStatusCode.getStatusCode() == (short) 0) {
            this.tlvPlainData = new TlvPlainData(decoder.getTlv());
        }
    }

    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder((short) 14115);
        encoder.putValue(this.tlvStatusCode.encode());
        // Matches the decoding branch, so a nonzero status encodes only the status TLV even if
        // plain data was supplied to the Builder.
        if (this.tlvStatusCode.getStatusCode() == (short) 0) {
            encoder.putValue(this.tlvPlainData.encode());
        }
        return encoder.encode();
    }

    public String toString() {
        // Returns a constant so no field value reaches logs or debug output.
        return "hidden field";
    }

    public void validate() {
        if (this.tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        this.tlvStatusCode.validate();
        // Plain data is required and validated when the status is zero.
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
         * Because validate runs here, a Builder given status zero and no plain data throws
         * IllegalArgumentException instead of producing an object whose encode would fail.
         */
        public TlvUnwrapResponse build() {
            TlvUnwrapResponse object = new TlvUnwrapResponse(this);
            object.validate();
            return object;
        }
    }
}
