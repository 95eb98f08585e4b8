/*
 * Keeps wrapped portrait data as one opaque variable-length byte value under its own tag. Built
 * instances are validated, while instances from the byte-array constructor are not. encode()
 * writes the stored bytes under the same tag the constructor expects, and validate() requires at
 * least one byte.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvWrappedPortraitData implements Tlv {

    /**
     * Used by both TlvDecoder and TlvEncoder, so an encoded instance carries the tag that the
     * byte-array constructor passes to the decoder.
     */
    private static final int sTag = 0x70003030;

    private final byte[] wrappedPortraitData; // variable length

    private TlvWrappedPortraitData(Builder builder) {
        this.wrappedPortraitData = builder.wrappedPortraitData;
    }

    /**
     * This path does not call validate(), so a caller that must refuse empty data has to call it
     * afterwards.
     */
    public TlvWrappedPortraitData(byte[] bytes) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(TlvWrappedPortraitData.sTag, bytes);
        this.wrappedPortraitData = decoder.getValue();
    }

    /**
     * The argument goes unchanged into the builder and becomes wrappedPortraitData.
     */
    public static Builder newBuilder(byte[] wrappedThk) {
        return new Builder(wrappedThk);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(TlvWrappedPortraitData.sTag);
        encoder.putValue(this.wrappedPortraitData);
        return encoder.encode();
    }

    public byte[] getWrappedPortraitData() {
        // Returns the stored array itself, so caller changes to it reach later encode() calls.
        return this.wrappedPortraitData;
    }

    @Override
    public String toString() {
		// Fixed text keeps the portrait bytes out of logs.
		return "hidden field";
    }

    @Override
    public void validate() {
        // Both null and zero-length data fail, so any valid instance holds at least one byte.
        if (this.wrappedPortraitData == null || this.wrappedPortraitData.length == 0) {
            throw new IllegalArgumentException("wrappedPortraitData is invalid");
        }
    }

    /**
     * Builder class for {@link TlvWrappedPortraitData}
     * <pre>
     *     final TlvWrappedPortraitData tlvPortraitData
     *         = TlvWrappedPortraitData.newBuilder(wrappedPortraitData)
     *             .build();
     * </pre>
     */
    public static final class Builder {

        private final byte[] wrappedPortraitData;

        private Builder(byte[] wrappedPortraitData) {
            this.wrappedPortraitData = wrappedPortraitData;
        }

        /**
         * Build {@link TlvWrappedPortraitData}
         * <pre>
         *     final TlvWrappedPortraitData tlvPortraitData
         *         = TlvWrappedPortraitData.newBuilder(wrappedPortraitData)
         *             .build();
         * </pre>
         *
         * @return The TlvWrappedPortraitData
         */
        public TlvWrappedPortraitData build() {
            final TlvWrappedPortraitData tlvWrappedPortraitData = new TlvWrappedPortraitData(this);
            // Because of this call, build() throws IllegalArgumentException for null or empty data
            // instead of returning an unusable instance.
            tlvWrappedPortraitData.validate();
            return tlvWrappedPortraitData;
        }

    }
}
