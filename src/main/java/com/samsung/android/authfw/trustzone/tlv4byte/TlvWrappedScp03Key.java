/*
 * Holds a wrapped SCP03 key as one opaque byte value under a fixed tag. newBuilder(...).build()
 * validates the key, while the byte-array constructor takes it from tagged input without
 * validating. encode() writes the key back under the same tag, and validate() requires a non-empty
 * array.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvWrappedScp03Key implements Tlv {

    /**
     * The same tag is used for decoding and encoding, so encode() output feeds straight back into
     * the byte-array constructor.
     */
    private static final int sTag = 0x70003006;

    private final byte[] wrappedScp03Key; // variable length

    private TlvWrappedScp03Key(Builder builder) {
        this.wrappedScp03Key = builder.wrappedScp03Key;
    }

    /**
     * validate() is not run here, unlike build(), so empty key bytes are kept until the caller
     * validates them.
     */
    public TlvWrappedScp03Key(byte[] bytes) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(TlvWrappedScp03Key.sTag, bytes);
        this.wrappedScp03Key = decoder.getValue();
    }

    public static Builder newBuilder(byte[] wrappedScp03Key) {
        return new Builder(wrappedScp03Key);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(TlvWrappedScp03Key.sTag);
        encoder.putValue(this.wrappedScp03Key);
        return encoder.encode();
    }

    public byte[] getWrappedScp03Key() {
        // Returns the stored array itself, not a copy, so edits to it change what encode() writes.
        return this.wrappedScp03Key;
    }

    @Override
    public String toString() {
		// Fixed text keeps the key bytes out of logs.
		return "hidden field";
    }

    @Override
    public void validate() {
        // Both a null array and a zero-length array are refused.
        if (this.wrappedScp03Key == null || this.wrappedScp03Key.length == 0) {
            throw new IllegalArgumentException("wrappedScp03Key is invalid");
        }
    }

    /**
     * Builder class for {@link TlvWrappedScp03Key}
     * <pre>
     *     final TlvWrappedScp03Key tlvWrappedScp03Key
     *         = TlvWrappedScp03Key.newBuilder(wrappedScp03Key)
     *             .build();
     * </pre>
     */
    public static final class Builder {

        private final byte[] wrappedScp03Key;

        private Builder(byte[] wrappedScp03Key) {
            this.wrappedScp03Key = wrappedScp03Key;
        }

        /**
         * Build {@link TlvWrappedScp03Key}
         * <pre>
         *     final TlvWrappedScp03Key tlvWrappedScp03Key
         *         = TlvWrappedScp03Key.newBuilder(wrappedScp03Key)
         *             .build();
         * </pre>
         *
         * @return The TlvWrappedScp03Key
         */
        public TlvWrappedScp03Key build() {
            final TlvWrappedScp03Key tlvWrappedScp03Key = new TlvWrappedScp03Key(this);
            // validate() runs before the instance is returned, so a missing or empty key fails at
            // build time.
            tlvWrappedScp03Key.validate();
            return tlvWrappedScp03Key;
        }

    }
}
