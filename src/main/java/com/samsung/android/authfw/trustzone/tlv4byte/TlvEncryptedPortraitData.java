/*
 * Packs encrypted portrait bytes into one TLV under sTag and unpacks them again. build() runs
 * validate() and encode() writes the header and the bytes; the byte[] constructor relies on
 * TlvDecoder to check tag and length.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvEncryptedPortraitData implements Tlv {
    private static final int sTag = 1879060531;
    private final byte[] encryptedPortraitData;

    private TlvEncryptedPortraitData(Builder builder) {
        this.encryptedPortraitData = builder.encryptedPortraitData;
    }

    public static Builder newBuilder(byte[] encryptedPortraitData) {
        return new Builder(encryptedPortraitData);
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public void validate() {
        // Null and empty are both refused, so a built instance always encodes to more than 8
        // bytes.
        if (this.encryptedPortraitData == null || this.encryptedPortraitData.length == 0) {
            throw new IllegalArgumentException("encryptedPortraitData is invalid");
        }
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag).putValue(this.encryptedPortraitData);
        return encoder.encode();
    }

    public byte[] getEncryptedPortraitData() {
        return this.encryptedPortraitData;
    }

    public TlvEncryptedPortraitData(byte[] encoded) {
        // getValue() copies the bytes after the header; a decoded instance is never passed through
        // validate().
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.encryptedPortraitData = decoder.getValue();
    }

    /**
     * Fixed text keeps the encrypted bytes out of string output.
     */
    @Override
    public String toString() {
        return "hidden field";
    }

    public static final class Builder {
        private final byte[] encryptedPortraitData;

        private Builder(byte[] encryptedPortraitData) {
            this.encryptedPortraitData = encryptedPortraitData;
        }

        public TlvEncryptedPortraitData build() {
            TlvEncryptedPortraitData result = new TlvEncryptedPortraitData(this);
            result.validate();
            return result;
        }
    }
}
