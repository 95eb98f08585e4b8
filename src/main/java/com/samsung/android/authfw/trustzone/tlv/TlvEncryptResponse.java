/*
 * Models an encrypt reply as a TLV under tag 0x3704 carrying a status code and, only when the code
 * is 0, the encrypted data. Parsing, encoding and validation all branch on that one status check,
 * so whether the data is present follows from the status and not from a tag check. Only instances
 * made through build() are validated.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvEncryptResponse implements Tlv {

    private static final short sTag = (short) 0x3704;
    private final TlvStatusCode tlvStatusCode;
    /**
     * Null after parsing any non-zero status, in which case getTlvEncryptedData() returns null.
     */
    private TlvEncryptedData tlvEncryptedData;

    private TlvEncryptResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvEncryptedData = builder.tlvEncryptedData;
    }

    public TlvEncryptResponse(byte[] tlvBytes) {
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, tlvBytes);
        this.tlvStatusCode = new TlvStatusCode(tlvDecoder.getTlv());
        // payload is only present on success
        if (tlvStatusCode.getStatusCode() == 0) {
            this.tlvEncryptedData = new TlvEncryptedData(tlvDecoder.getTlv());
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
        tlvEncoder.putValue(tlvStatusCode.encode());
        // Data set on the builder is omitted when the status is non-zero, so the reply then holds
        // only the status element.
        if (tlvStatusCode.getStatusCode() == 0) {
            tlvEncoder.putValue(tlvEncryptedData.encode());
        }
        return tlvEncoder.encode();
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
        // On success the encrypted data must exist and be non-empty, but on failure it is not
        // checked at all.
        if (tlvStatusCode.getStatusCode() == 0) {
            if (tlvEncryptedData == null) {
                throw new IllegalArgumentException("tlvEncryptedData is null");
            }
            tlvEncryptedData.validate();
        }
    }

    public static final class Builder {

        private final TlvStatusCode tlvStatusCode;
        private TlvEncryptedData tlvEncryptedData;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvEncryptResponse build() {
            TlvEncryptResponse tlv = new TlvEncryptResponse(this);
            // Validating here lets encode() call tlvEncryptedData.encode() on success without a
            // null check.
            tlv.validate();
            return tlv;
        }

        public Builder setTlvEncryptedData(TlvEncryptedData tlvEncryptedData) {
            this.tlvEncryptedData = tlvEncryptedData;
            return this;
        }
    }
}
