/*
 * Carries one 32-bit size in a TLV with tag 0x294E. It is created through Builder, which validates
 * it, or decoded from a buffer with getUint32, which does not.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvSize implements Tlv {
    private static final short sTag = 0x294E;
    private final Integer  size;

    private TlvSize(Builder builder) {
        size = builder.size;
    }

    public TlvSize(byte[] buffer) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, buffer);

        size = decoder.getUint32();
    }

    public static Builder newBuilder(int size) {
        return new Builder(size);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putUint32(size).encode();
    }

    public int getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (size == null) {
            throw new IllegalArgumentException("size is null");
        } else if (size == 0) {
            throw new IllegalArgumentException("size is invalid");
        }
    }

    public static final class Builder {
        private final Integer size;

        private Builder(int size) {
            this.size = size;
        }

        public TlvSize build() {
            final TlvSize tlv = new TlvSize(this);
            tlv.validate();
            return tlv;
        }
    }
}
