/*
 * Keeps a wrapped portrait AES key as one opaque byte value under its own tag.
 * newBuilder(...).build() stores and validates the bytes, while the byte-array constructor takes
 * them from a tagged input without validating. encode() writes them back under the same tag.
 * validate() requires at least one byte.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvWrappedPortraitAesKey implements Tlv {

    /**
     * This tag is shared by decoding and encoding, so only output made under it matches what the
     * byte-array constructor is told to expect.
     */
    private static final int sTag = 0x7000302E;

    private final byte[] wrappedPortraitAesKey; // variable length

    private TlvWrappedPortraitAesKey(Builder builder) {
        this.wrappedPortraitAesKey = builder.wrappedPortraitAesKey;
    }

    /**
     * There is no validate() call on this path, unlike build(), so an empty decoded value stays in
     * place until someone calls validate().
     */
    public TlvWrappedPortraitAesKey(byte[] bytes) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(TlvWrappedPortraitAesKey.sTag, bytes);
        this.wrappedPortraitAesKey = decoder.getValue();
    }

    /**
     * The argument is passed straight to the builder and becomes the stored wrappedPortraitAesKey.
     */
    public static Builder newBuilder(byte[] wrappedThk) {
        return new Builder(wrappedThk);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(TlvWrappedPortraitAesKey.sTag);
        encoder.putValue(this.wrappedPortraitAesKey);
        return encoder.encode();
    }

    public byte[] getWrappedPortraitAesKey() {
        // Hands out the stored array itself, so caller edits change later encode() output.
        return this.wrappedPortraitAesKey;
    }

    @Override
    public String toString() {
		// Fixed text keeps the key bytes out of logs.
		return "hidden field";
    }

    @Override
    public void validate() {
        // A null or zero-length key is rejected with IllegalArgumentException.
        if (this.wrappedPortraitAesKey == null || this.wrappedPortraitAesKey.length == 0) {
            throw new IllegalArgumentException("wrappedPortraitAesKey is invalid");
        }
    }

    /**
     * Builder class for {@link TlvWrappedPortraitAesKey}
     * <pre>
     *     final TlvWrappedPortraitAesKey tlvPortraitAesKey
     *         = TlvWrappedPortraitAesKey.newBuilder(wrappedPortraitAesKey)
     *             .build();
     * </pre>
     */
    public static final class Builder {

        private final byte[] wrappedPortraitAesKey;

        private Builder(byte[] wrappedPortraitAesKey) {
            this.wrappedPortraitAesKey = wrappedPortraitAesKey;
        }

        /**
         * Build {@link TlvWrappedPortraitAesKey}
         * <pre>
         *     final TlvWrappedPortraitAesKey tlvPortraitAesKey
         *         = TlvWrappedPortraitAesKey.newBuilder(wrappedPortraitAesKey)
         *             .build();
         * </pre>
         *
         * @return The TlvWrappedPortraitAesKey
         */
        public TlvWrappedPortraitAesKey build() {
            final TlvWrappedPortraitAesKey tlvWrappedPortraitAesKey = new TlvWrappedPortraitAesKey(this);
            // Validating before returning means a null or empty key fails here rather than when
            // the object is encoded.
            tlvWrappedPortraitAesKey.validate();
            return tlvWrappedPortraitAesKey;
        }

    }
}
