/*
 * Stores a chipset type as one 32-bit little-endian integer inside a TLV under sTag. build()
 * rejects negatives and encode() emits a 12-byte array; the byte[] constructor reads the first
 * four value bytes back.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvEseChipsetType implements Tlv {
    private static final int sTag = 1879060498;
    private final int chipsetType;

    private TlvEseChipsetType(Builder builder) {
        this.chipsetType = builder.chipsetType;
    }

    public static Builder newBuilder(int chipsetType) {
        return new Builder(chipsetType);
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public void validate() {
        // Negative values fail; zero passes.
        if (this.chipsetType < 0) {
            throw new IllegalArgumentException("chipsetType less then 0");
        }
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public byte[] encode() {
        // Example: chipsetType 2 encodes as the tag, then length 4, then the bytes 02 00 00 00.
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag).putUint32(this.chipsetType);
        return encoder.encode();
    }

    public int getChipsetType() {
        return this.chipsetType;
    }

    public TlvEseChipsetType(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // Reads only four bytes. A longer value leaves the extra bytes unread, and fewer than four
        // cause BufferUnderflowException.
        this.chipsetType = decoder.getUint32();
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    public static final class Builder {
        private final int chipsetType;

        private Builder(int chipsetType) {
            this.chipsetType = chipsetType;
        }

        public TlvEseChipsetType build() {
            TlvEseChipsetType result = new TlvEseChipsetType(this);
            result.validate();
            return result;
        }
    }
}
