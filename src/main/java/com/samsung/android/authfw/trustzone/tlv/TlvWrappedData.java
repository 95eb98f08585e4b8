/*
 * Holds an opaque byte array as the value of one tagged element, built from bytes through a
 * validating builder or decoded from an encoded element, and written back unchanged under the same
 * tag.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvWrappedData implements Tlv {
    private static final short sTag = 10538;

    /**
     * Stored by reference: the builder keeps the caller's array and the getter returns this field
     * directly, so later changes to that array show through.
     */
    private final byte[] wrappedData;

    private TlvWrappedData(final Builder builder) {
        this.wrappedData = builder.wrappedData;
    }

    public TlvWrappedData(final byte[] bytes) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, bytes);
        this.wrappedData = decoder.getValue();
    }

    public static Builder newBuilder(final byte[] wrappedData) {
        return new Builder(wrappedData);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.wrappedData);
        return encoder.encode();
    }

    public byte[] getWrappedData() {
        return this.wrappedData;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Both null and a zero-length array fail, e.g. new byte[0].
        if (this.wrappedData == null || this.wrappedData.length == 0) {
            throw new IllegalArgumentException("wrappedData is invalid");
        }
    }

    public static final class Builder {
        private final byte[] wrappedData;

        private Builder(final byte[] wrappedData) {
            this.wrappedData = wrappedData;
        }

        public TlvWrappedData build() {
            final TlvWrappedData tlv = new TlvWrappedData(this);
            tlv.validate();
            return tlv;
        }
    }
}
