/*
 * Keeps one opaque wrapped byte value under a fixed tag, without looking inside it. The builder
 * path validates the value and the byte-array constructor does not. encode() emits the stored
 * bytes under the same tag, so they round-trip through the byte-array constructor.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvWrappedObject implements Tlv {

    private static final int sTag = 0x70003007;

    private final byte[] wrappedObject; // variable length

    private TlvWrappedObject(Builder builder) {
        this.wrappedObject = builder.wrappedObject;
    }

    public TlvWrappedObject(byte[] bytes) {
        // The decoder is given this class's tag along with the input. validate() is not called
        // here, so the caller must run it if an empty value has to be refused.
        final TlvDecoder decoder = TlvDecoder.newDecoder(TlvWrappedObject.sTag, bytes);
        this.wrappedObject = decoder.getValue();
    }

    public static Builder newBuilder(byte[] wrappedObject) {
        return new Builder(wrappedObject);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(TlvWrappedObject.sTag);
        encoder.putValue(this.wrappedObject);
        return encoder.encode();
    }

    public byte[] getWrappedObject() {
        // Returns the stored array itself rather than a copy, so edits made through it change what
        // encode() writes.
        return this.wrappedObject;
    }

    @Override
    public String toString() {
		// Returns fixed text so the wrapped bytes never appear in logs.
		return "hidden field";
    }

    @Override
    public void validate() {
        // Refuses both a null array and a zero-length one.
        if (this.wrappedObject == null || this.wrappedObject.length == 0) {
            throw new IllegalArgumentException("wrappedObject is invalid");
        }
    }

    /**
     * Builder class for {@link TlvWrappedObject}
     * <pre>
     *     final TlvWrappedObject tlvWrappedObject
     *         = TlvWrappedObject.newBuilder(wrappedObject)
     *             .build();
     * </pre>
     */
    public static final class Builder {

        private final byte[] wrappedObject;

        private Builder(byte[] wrappedObject) {
            this.wrappedObject = wrappedObject;
        }

        /**
         * Build {@link TlvWrappedObject}
         * <pre>
         *     final TlvWrappedObject tlvWrappedObject
         *         = TlvWrappedObject.newBuilder(wrappedObject)
         *             .build();
         * </pre>
         *
         * @return The TlvWrappedObject
         */
        public TlvWrappedObject build() {
            final TlvWrappedObject tlvWrappedObject = new TlvWrappedObject(this);
            // Because of this check, build() never returns an instance with a null or empty
            // wrapped value.
            tlvWrappedObject.validate();
            return tlvWrappedObject;
        }

    }
}
