/*
 * Wraps encrypted bytes as a single TLV under tag 0x290A, with the raw bytes as its value.
 * Instances come either from newBuilder().build(), which rejects null or empty arrays, or from the
 * parsing constructor, which skips that check.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvEncryptedData implements Tlv {

    private static final short sTag = (short) 0x290A;
    private final byte[] encryptedData;

    private TlvEncryptedData(Builder builder) {
        this.encryptedData = builder.encryptedData;
    }

    public TlvEncryptedData(byte[] tlvBytes) {
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, tlvBytes);
        this.encryptedData = tlvDecoder.getValue();
    }

    public static Builder newBuilder(byte[] encryptedData) {
        return new Builder(encryptedData);
    }

    @Override
    public byte[] encode() {
        TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
        // The value is written unchanged, so 32 bytes of encrypted data encode to 36 bytes
        // including the tag and length header.
        tlvEncoder.putValue(encryptedData);
        return tlvEncoder.encode();
    }

    public byte[] getEncryptedData() {
        // Returns the held array without copying it, so callers share it with this object.
        return encryptedData;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (encryptedData == null || encryptedData.length == 0) {
            throw new IllegalArgumentException("encryptedData is invalid");
        }
    }

    public static final class Builder {

        private final byte[] encryptedData;

        private Builder(byte[] encryptedData) {
            this.encryptedData = encryptedData;
        }

        public TlvEncryptedData build() {
            TlvEncryptedData tlv = new TlvEncryptedData(this);
            tlv.validate();
            return tlv;
        }
    }
}
