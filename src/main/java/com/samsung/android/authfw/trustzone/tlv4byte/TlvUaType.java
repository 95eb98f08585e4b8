/*
 * Keeps one variable-length byte value under a fixed tag. An instance comes either from
 * newBuilder(...).build(), which validates it, or from the byte-array constructor, which does not.
 * encode() writes the stored bytes back under the same tag through TlvEncoder, and validate()
 * requires at least one byte.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvUaType implements Tlv {

    /**
     * The same tag is given to the decoder and the encoder, so the output of encode() is the input
     * the byte-array constructor expects.
     */
    private static final int sTag = 0x7000300D;

    private final byte[] uaType; // variable length

    private TlvUaType(Builder builder) {
        this.uaType = builder.uaType;
    }

    /**
     * Unlike build(), this path does not run validate(), so a caller that needs a non-empty value
     * must call validate() itself.
     */
    public TlvUaType(byte[] bytes) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(TlvUaType.sTag, bytes);
        this.uaType = decoder.getValue();
    }

    public static Builder newBuilder(byte[] uaType) {
        return new Builder(uaType);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(TlvUaType.sTag);
        encoder.putValue(this.uaType);
        return encoder.encode();
    }

    public byte[] getUaType() {
        // Returns the stored array itself, so changes the caller makes to it show up in later
        // encode() output.
        return this.uaType;
    }

    @Override
    public String toString() {
		// Fixed text keeps the value's bytes out of logs and debug output.
		return "hidden field";
    }

    @Override
    public void validate() {
        // Null and zero-length arrays are both rejected, so an empty value can never pass
        // validation.
        if (this.uaType == null || this.uaType.length == 0) {
            throw new IllegalArgumentException("uaType is invalid");
        }
    }

    /**
     * Builder class for {@link TlvUaType}
     * <pre>
     *     final TlvUaType tlvUaType
     *         = TlvUaType.newBuilder(uaType)
     *             .build();
     * </pre>
     */
    public static final class Builder {

        private final byte[] uaType;

        private Builder(byte[] uaType) {
            this.uaType = uaType;
        }

        /**
         * Build {@link TlvUaType}
         * <pre>
         *     final TlvUaType tlvUaType
         *         = TlvUaType.newBuilder(uaType)
         *             .build();
         * </pre>
         *
         * @return The TlvUaType
         */
        public TlvUaType build() {
            final TlvUaType tlvUaType = new TlvUaType(this);
            // Validating here makes a null or empty value fail at build time with
            // IllegalArgumentException rather than later, when the object is encoded.
            tlvUaType.validate();
            return tlvUaType;
        }
    }
}
