/*
 * Single TLV element under TAG_COMMON_KEYHANDLE carrying an opaque key handle byte string.
 * newBuilder(...).build() requires it to be non-null and non-empty. The byte[] constructor copies
 * every value byte after the 4-byte header and does not validate them. encode() writes the header
 * followed by the bytes.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

public class TlvKeyhandle implements Tlv {
    private final static short sTag = Tag.TAG_COMMON_KEYHANDLE;

    private final byte[] keyhandle;

    private TlvKeyhandle(Builder builder) {
        this.keyhandle = builder.keyhandle;
    }

    public TlvKeyhandle(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // Input 01 29 00 00 decodes to an empty key handle.
        this.keyhandle = decoder.getValue();
    }

    public final static class Builder {
        private final byte[] keyhandle;

        private Builder(byte[] keyhandle) {
            this.keyhandle = keyhandle;
        }

        public TlvKeyhandle build() {
            TlvKeyhandle tlv = new TlvKeyhandle(this);
            tlv.validate();
            return tlv;
        }
    }

    public static Builder newBuilder(byte[] keyhandle) {
        return new Builder(keyhandle);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.keyhandle);
        return encoder.encode();
    }

    @Override
    public void validate() {
        if (this.keyhandle == null || this.keyhandle.length == 0) {
            throw new IllegalArgumentException("Keyhandle is invalid");
        }
    }

    /**
     * Returns the stored array itself, so changes made by the caller show in later encode()
     * output.
     */
    public byte[] getKeyhandle() {
        return this.keyhandle;
    }

    /**
     * Fixed text, so the key handle never appears when the object is printed.
     */
    public String toString() {
        return "hidden field";
    }
}
