/*
 * Models a decrypt reply as a TLV under tag 0x3705 holding a status code and, only when that code
 * is 0, plain data followed by an optional crypto verify token. Parsing, encoding and validation
 * all branch on the same status check, so a reply with a non-zero status carries the status alone.
 * Instances made through build() are validated; parsed ones are not.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvDecryptResponse implements Tlv {

    private static final short sTag = (short) 0x3705;
    private final TlvStatusCode tlvStatusCode;
    /**
     * Stays null after parsing a non-zero status, and so does the token below.
     */
    private TlvPlainData tlvPlainData;
    private TlvCryptoVerifyToken tlvCryptoVerifyToken;

    private TlvDecryptResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvPlainData = builder.tlvPlainData;
        this.tlvCryptoVerifyToken = builder.tlvCryptoVerifyToken;
    }

    public TlvDecryptResponse(byte[] tlvBytes) {
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, tlvBytes);
        this.tlvStatusCode = new TlvStatusCode(tlvDecoder.getTlv());
        // payload is only present on success
        if (tlvStatusCode.getStatusCode() == 0) {
            this.tlvPlainData = new TlvPlainData(tlvDecoder.getTlv());
            // The token is optional even on success and is read only if the next element carries
            // its tag.
            if (tlvDecoder.isTag((short) 0x2914)) {
                this.tlvCryptoVerifyToken = new TlvCryptoVerifyToken(tlvDecoder.getTlv());
            }
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
        tlvEncoder.putValue(tlvStatusCode.encode());
        // For a non-zero status, any plain data or token set on the builder is dropped; status 5,
        // for example, encodes to the status element only.
        if (tlvStatusCode.getStatusCode() == 0) {
            tlvEncoder.putValue(tlvPlainData.encode());
            if (tlvCryptoVerifyToken != null) {
                tlvEncoder.putValue(tlvCryptoVerifyToken.encode());
            }
        }
        return tlvEncoder.encode();
    }

    public TlvCryptoVerifyToken getTlvCryptoVerifyToken() {
        return tlvCryptoVerifyToken;
    }

    public TlvPlainData getTlvPlainData() {
        return tlvPlainData;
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
        // Success requires plain data, while on failure neither child is checked, so whatever the
        // builder held is ignored.
        if (tlvStatusCode.getStatusCode() == 0) {
            if (tlvPlainData == null) {
                throw new IllegalArgumentException("tlvPlainData is null");
            }
            tlvPlainData.validate();
            if (tlvCryptoVerifyToken != null) {
                tlvCryptoVerifyToken.validate();
            }
        }
    }

    public static final class Builder {

        private final TlvStatusCode tlvStatusCode;
        private TlvPlainData tlvPlainData;
        private TlvCryptoVerifyToken tlvCryptoVerifyToken;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvDecryptResponse build() {
            TlvDecryptResponse tlv = new TlvDecryptResponse(this);
            // Validating here guarantees that encode() finds plain data whenever the status is 0.
            tlv.validate();
            return tlv;
        }

        public Builder setTlvCryptoVerifyToken(TlvCryptoVerifyToken tlvCryptoVerifyToken) {
            this.tlvCryptoVerifyToken = tlvCryptoVerifyToken;
            return this;
        }

        public Builder setTlvPlainData(TlvPlainData tlvPlainData) {
            this.tlvPlainData = tlvPlainData;
            return this;
        }
    }
}
