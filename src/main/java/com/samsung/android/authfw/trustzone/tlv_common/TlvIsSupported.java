/*
 * Single TLV element under TAG_COMMON_IS_SUPPORTED whose value is a raw byte string. The builder
 * path requires it to be non-null and non-empty. The byte[] constructor decodes every byte after
 * the 4-byte header and does not validate it. encode() writes the header followed by those bytes.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

public class TlvIsSupported implements Tlv {
    private final static short sTag = Tag.TAG_COMMON_IS_SUPPORTED;

    private final byte[] isSupported;

    private TlvIsSupported(Builder builder) {
        this.isSupported = builder.isSupported;
    }

    /**
     * For input 06 29 01 00 01 the value is the single byte 01. A header with length 0 yields an
     * empty array.
     */
    public TlvIsSupported(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.isSupported = decoder.getValue();
    }

    public final static class Builder {
        private final byte[] isSupported;

        private Builder(byte[] isSupported) {
            this.isSupported = isSupported;
        }

        public TlvIsSupported build() {
            TlvIsSupported tlv = new TlvIsSupported(this);
            tlv.validate();
            return tlv;
        }
    }

    public static Builder newBuilder(byte[] isSupported) {
        return new Builder(isSupported);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.isSupported);
        return encoder.encode();
    }

    @Override
    public void validate() {
        if (this.isSupported == null || this.isSupported.length == 0) {
            throw new IllegalArgumentException("isSupported is invalid");
        }
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getIsSupported() {
        return this.isSupported;
    }

    /**
     * Fixed text, so the value never appears when the object is printed.
     */
    public String toString() {
        return "hidden field";
    }
}
