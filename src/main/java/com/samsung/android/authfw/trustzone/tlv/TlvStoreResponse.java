/*
 * Parses or builds the store response under tag 0x3725: a status code, followed by encrypted data
 * only when that status code is 0. The decoding constructor, encode and validate all branch on the
 * same getStatusCode() == 0 test. As a result the second child is read, written and required
 * together.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvStoreResponse implements Tlv {
    private static final short sTag = 0x3725;
    private final TlvStatusCode tlvStatusCode;
    /**
     * Not final because it stays null when the status code is nonzero.
     */
    private       TlvEncryptedData tlvEncryptedData;

    private TlvStoreResponse(Builder builder) {
        tlvStatusCode = builder.tlvStatusCode;
        tlvEncryptedData = builder.tlvEncryptedData;
    }

    public TlvStoreResponse(byte[] buffer) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, buffer);

        tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // For a nonzero status nothing after the status code is read, and tlvEncryptedData stays
        // null.
        if (tlvStatusCode.getStatusCode() == 0) {
            tlvEncryptedData = new TlvEncryptedData(decoder.getTlv());
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvStatusCode.encode());
        // With a nonzero status, any encrypted data set on the builder is left out of the output.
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
        // Example: status 0 built without setTlvEncryptedData throws "tlvEncryptedData is null". A
        // nonzero status that StatusCode accepts passes with no data.
        if (tlvStatusCode.getStatusCode() == 0) {
            if (tlvEncryptedData == null) {
                throw new IllegalArgumentException("tlvEncryptedData is null");
            }
            tlvEncryptedData.validate();
        }
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;
        private       TlvEncryptedData tlvEncryptedData;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvStoreResponse build() {
            final TlvStoreResponse tlv = new TlvStoreResponse(this);
            tlv.validate();
            return tlv;
        }

        public Builder setTlvEncryptedData(TlvEncryptedData tlvEncryptedData) {
            this.tlvEncryptedData = tlvEncryptedData;
            return this;
        }
    }
}
