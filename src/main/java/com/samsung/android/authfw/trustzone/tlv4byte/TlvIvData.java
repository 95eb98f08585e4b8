/*
 * Wraps an IV byte string in one TLV under sTag. build() validates and encode() adds the header;
 * the byte[] constructor strips the header again through TlvDecoder.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvIvData implements Tlv {
    private static final int sTag = 1879060534;
    private final byte[] ivData;

    private TlvIvData(Builder builder) {
        this.ivData = builder.ivData;
    }

    public static Builder newBuilder(byte[] ivData) {
        return new Builder(ivData);
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public void validate() {
        // Rejects null and empty input; the IV length itself is not checked.
        if (this.ivData == null || this.ivData.length == 0) {
            throw new IllegalArgumentException("ivData is invalid");
        }
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag).putValue(this.ivData);
        return encoder.encode();
    }

    public byte[] getIvData() {
        return this.ivData;
    }

    public TlvIvData(byte[] encoded) {
        // Decoding does not validate, so an 8-byte message with length 0 yields an empty IV here.
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.ivData = decoder.getValue();
    }

    /**
     * Fixed text stops the IV bytes from appearing in logs.
     */
    @Override
    public String toString() {
        return "hidden field";
    }

    public static final class Builder {
        private final byte[] ivData;

        private Builder(byte[] ivData) {
            this.ivData = ivData;
        }

        public TlvIvData build() {
            TlvIvData result = new TlvIvData(this);
            result.validate();
            return result;
        }
    }
}
