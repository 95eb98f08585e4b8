/*
 * Holds a wrapped key as opaque bytes inside one tagged element; it is built through a validating
 * builder or decoded from an encoded element, and encode writes the stored bytes back under the
 * same tag.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvWrappedKey implements Tlv {
    private static final short sTag = 10537;

    private final byte[] wrappedKey;

    private TlvWrappedKey(final Builder builder) {
        this.wrappedKey = builder.wrappedKey;
    }

    public TlvWrappedKey(final byte[] bytes) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, bytes);
        this.wrappedKey = decoder.getValue();
    }

    public static Builder newBuilder(final byte[] wrappedKey) {
        return new Builder(wrappedKey);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.wrappedKey);
        return encoder.encode();
    }

    /**
     * Returns the stored array itself, so callers that modify it change this instance.
     */
    public byte[] getWrappedKey() {
        return this.wrappedKey;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // A single check rejects both null and empty arrays, so an empty key never passes build.
        if (this.wrappedKey == null || this.wrappedKey.length == 0) {
            throw new IllegalArgumentException("wrappedKey is invalid");
        }
    }

    public static final class Builder {
        private final byte[] wrappedKey;

        private Builder(final byte[] wrappedKey) {
            this.wrappedKey = wrappedKey;
        }

        public TlvWrappedKey build() {
            final TlvWrappedKey tlv = new TlvWrappedKey(this);
            tlv.validate();
            return tlv;
        }
    }
}
