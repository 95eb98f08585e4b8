/*
 * Carries a wrapped key as an opaque byte-array TLV element, read as the last nested element of
 * TlvSkpmProvisioningResponse. Decoding takes the value without checks; the Builder validates it.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

// ********** WrappedKey ************** //
public class TlvWrappedKey implements Tlv {
    private static final short sTag = 10500;
    private final byte[] wrappedKey;

    private TlvWrappedKey(Builder builder) {
        // The array from newBuilder is kept by reference, and getWrappedKey() hands out that same
        // array.
        this.wrappedKey = builder.wrappedKey;
    }

    public TlvWrappedKey(byte[] data) {
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, data);
        this.wrappedKey = tlvDecoder.getValue();
    }

    public static Builder newBuilder(byte[] wrappedKey) {
        return new Builder(wrappedKey);
    }

    @Override
    public byte[] encode() {
        TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
        return tlvEncoder.putValue(this.wrappedKey).encode();
    }

    public byte[] getWrappedKey() {
        return wrappedKey;
    }

    @Override
    public String toString() {
        // Returns fixed text so logging an instance never prints key bytes.
        return "hidden field";
    }

    @Override
    public void validate() {
        // Null and zero-length keys both fail, so a built instance always carries at least one
        // byte.
        if (wrappedKey == null || wrappedKey.length == 0) {
            throw new IllegalArgumentException("wrappedKey is invalid");
        }
    }

    public static final class Builder {
        private final byte[] wrappedKey;

        private Builder(byte[] wrappedKey) {
            this.wrappedKey = wrappedKey;
        }

        public TlvWrappedKey build() {
            TlvWrappedKey tlvWrappedKey = new TlvWrappedKey(this);
            tlvWrappedKey.validate();
            return tlvWrappedKey;
        }
    }
}
