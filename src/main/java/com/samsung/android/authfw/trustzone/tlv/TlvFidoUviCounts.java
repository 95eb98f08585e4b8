/*
 * Stores a single count byte as a TLV element under sTag. It is written with putByte and read back
 * with getByte rather than handled as a raw byte string. Builder.build checks it, but the byte[]
 * constructor does not.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvFidoUviCounts implements Tlv {

    private static final short sTag = 0x2930;

    /**
     * A boxed Byte gives validate a null to test; the getter unboxes it.
     */
    private final Byte fidoUviCounts;

    private TlvFidoUviCounts(Builder builder) {
        this.fidoUviCounts = builder.fidoUviCounts;
    }

    public TlvFidoUviCounts(byte[] value) {
        this.fidoUviCounts = TlvDecoder.newDecoder(sTag, value).getByte();
    }

    /**
     * The primitive parameter autoboxes, and this is the only caller of the private Builder
     * constructor, so a built value is never null. Any of the 256 byte values, negative ones
     * included, then passes validate.
     */
    public static Builder newBuilder(byte fidoUviCounts) {
        return new Builder(fidoUviCounts);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putByte(this.fidoUviCounts).encode();
    }

    public byte getFidoUviCounts() {
        return fidoUviCounts;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (fidoUviCounts == null) {
            throw new IllegalArgumentException("fidoUviCounts is null");
        }
    }

    public static final class Builder {

        private final Byte fidoUviCounts;

        private Builder(Byte fidoUviCounts) {
            this.fidoUviCounts = fidoUviCounts;
        }

        public TlvFidoUviCounts build() {
            TlvFidoUviCounts tlv = new TlvFidoUviCounts(this);
            tlv.validate();
            return tlv;
        }
    }
}
