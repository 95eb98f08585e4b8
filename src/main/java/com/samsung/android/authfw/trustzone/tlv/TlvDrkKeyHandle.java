/*
 * Wraps a DRK key handle as a single TLV under tag 0x2902 whose value is the raw handle bytes.
 * build() validates that the array is non-null and non-empty, while parsing through the byte-array
 * constructor skips that check; encode() and the constructor use the same layout.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvDrkKeyHandle implements Tlv {

    private static final short sTag = (short) 0x2902;
    private final byte[] drkKeyHandle;

    private TlvDrkKeyHandle(Builder builder) {
        this.drkKeyHandle = builder.drkKeyHandle;
    }

    public TlvDrkKeyHandle(byte[] tlvBytes) {
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, tlvBytes);
        this.drkKeyHandle = tlvDecoder.getValue();
    }

    public static Builder newBuilder(byte[] drkKeyHandle) {
        return new Builder(drkKeyHandle);
    }

    @Override
    public byte[] encode() {
        TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
        // The value goes in unchanged, so an 8-byte handle becomes a 12-byte element once the tag
        // and length are added.
        tlvEncoder.putValue(drkKeyHandle);
        return tlvEncoder.encode();
    }

    public byte[] getDrkKeyHandle() {
        // Returns the stored array itself, without copying it.
        return drkKeyHandle;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (drkKeyHandle == null || drkKeyHandle.length == 0) {
            throw new IllegalArgumentException("drkKeyHandle is invalid");
        }
    }

    public static final class Builder {

        private final byte[] drkKeyHandle;

        private Builder(byte[] drkKeyHandle) {
            this.drkKeyHandle = drkKeyHandle;
        }

        public TlvDrkKeyHandle build() {
            TlvDrkKeyHandle tlv = new TlvDrkKeyHandle(this);
            tlv.validate();
            return tlv;
        }
    }
}
