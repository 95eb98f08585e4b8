/*
 * Holds a response that nests a status code TLV and, only when that status is 0, an encrypted data
 * TLV under this message's own tag. The byte constructor decodes a reply and reads the encrypted
 * data only after a zero status. The Builder sets the status up front and the data optionally,
 * then build() validates the pair. encode() writes status then data, matching the decode order.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvKey32Iv16EncryptResponse implements Tlv {

    private static final short sTag = (short) 0x3721;

    private final TlvStatusCode tlvStatusCode;
    private TlvEncryptedData tlvEncryptedData;

    private TlvKey32Iv16EncryptResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvEncryptedData = builder.tlvEncryptedData;
    }

    /**
     * For a nonzero status the encrypted data stays null and later bytes are not read. validate()
     * is not called on this path, so callers must check the status before using
     * getTlvEncryptedData().
     */
    public TlvKey32Iv16EncryptResponse(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        if (this.tlvStatusCode.getStatusCode() == 0) {
            this.tlvEncryptedData = new TlvEncryptedData(decoder.getTlv());
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvStatusCode.encode());
        // Mirrors the decoding constructor's condition. Status 0 with null encrypted data would
        // throw NullPointerException here, which build() rules out through validate().
        if (tlvStatusCode.getStatusCode() == 0) {
            encoder.putValue(tlvEncryptedData.encode());
        }
        return encoder.encode();
    }

    public TlvEncryptedData getTlvEncryptedData() {
        return tlvEncryptedData;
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

        tlvStatusCode.validate();
        if (tlvStatusCode.getStatusCode() == 0) {
            // encrypted data is required for status 0
            if (tlvEncryptedData == null) {
                throw new IllegalArgumentException("tlvEncryptedData is null");
            }
            // Only reached for status 0. Any other status leaves the encrypted data unchecked and
            // unencoded, even if it was set.
            tlvEncryptedData.validate();
        }
    }

    public static final class Builder {

        private final TlvStatusCode tlvStatusCode;
        private TlvEncryptedData tlvEncryptedData;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvKey32Iv16EncryptResponse build() {
            TlvKey32Iv16EncryptResponse tlv = new TlvKey32Iv16EncryptResponse(this);
            tlv.validate();
            return tlv;
        }

        /**
         * Only needed for a zero status; returns this for chaining.
         */
        public Builder setTlvEncryptedData(TlvEncryptedData tlvEncryptedData) {
            this.tlvEncryptedData = tlvEncryptedData;
            return this;
        }
    }
}
