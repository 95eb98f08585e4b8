/*
 * Holds the fidoUviAaid bytes as one TLV element under sTag. build validates them, the byte[]
 * constructor decodes them via TlvDecoder without validating, and encode rewraps tag and value.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvFidoUviAaid implements Tlv {

    private static final short sTag = 0x292E;

    private final byte[] fidoUviAaid;

    private TlvFidoUviAaid(Builder builder) {
        // Keeps the builder's array reference, so the caller's array is shared with this object
        // from here on.
        this.fidoUviAaid = builder.fidoUviAaid;
    }

    public TlvFidoUviAaid(byte[] value) {
        this.fidoUviAaid = TlvDecoder.newDecoder(sTag, value).getValue();
    }

    public static Builder newBuilder(byte[] fidoUviAaid) {
        return new Builder(fidoUviAaid);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putValue(this.fidoUviAaid).encode();
    }

    public byte[] getFidoUviAaid() {
        return fidoUviAaid;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Null and zero-length input are rejected separately; a one-byte value already passes.
        if (fidoUviAaid == null) {
            throw new IllegalArgumentException("fidoUviAaid is null");
        }
        if (fidoUviAaid.length == 0) {
            throw new IllegalArgumentException("fidoUviAaid is invalid");
        }
    }

    public static final class Builder {

        private final byte[] fidoUviAaid;

        private Builder(byte[] fidoUviAaid) {
            this.fidoUviAaid = fidoUviAaid;
        }

        public TlvFidoUviAaid build() {
            TlvFidoUviAaid tlv = new TlvFidoUviAaid(this);
            tlv.validate();
            return tlv;
        }
    }
}
