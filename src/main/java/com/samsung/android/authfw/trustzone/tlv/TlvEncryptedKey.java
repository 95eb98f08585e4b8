/*
 * Wraps an opaque byte string as one tagged TLV element under sTag. The builder path checks that
 * the bytes are non-empty. The byte[] constructor unwraps an already encoded element through
 * TlvDecoder, and encode wraps the bytes back up with TlvEncoder.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvEncryptedKey implements Tlv {

    private static final short sTag = 0x2928;

    private final byte[] encryptedKey;

    private TlvEncryptedKey(Builder builder) {
        this.encryptedKey = builder.encryptedKey;
    }

    public TlvEncryptedKey(byte[] value) {
        // Only the byte[] path skips validate, so a decoded key is not checked until a caller runs
        // validate.
        this.encryptedKey = TlvDecoder.newDecoder(sTag, value).getValue();
    }

    public static Builder newBuilder(byte[] encryptedKey) {
        return new Builder(encryptedKey);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putValue(this.encryptedKey).encode();
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Null and zero-length keys are both rejected, with one shared message.
        if (encryptedKey == null || encryptedKey.length == 0) {
            throw new IllegalArgumentException("encryptedKey is invalid");
        }
    }

    public static final class Builder {

        private final byte[] encryptedKey;

        private Builder(byte[] encryptedKey) {
            this.encryptedKey = encryptedKey;
        }

        public TlvEncryptedKey build() {
            TlvEncryptedKey tlv = new TlvEncryptedKey(this);
            tlv.validate();
            return tlv;
        }
    }
}
