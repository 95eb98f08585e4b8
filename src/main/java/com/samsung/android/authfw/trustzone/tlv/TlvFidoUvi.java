/*
 * Carries one UVI byte string as a single TLV element under sTag. Builder.build rejects null or
 * empty values, the byte[] constructor decodes without checking, and encode emits tag and value
 * again.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvFidoUvi implements Tlv {

    private static final short sTag = 0x2931;

    private final byte[] fidoUvi;

    private TlvFidoUvi(Builder builder) {
        this.fidoUvi = builder.fidoUvi;
    }

    public TlvFidoUvi(byte[] value) {
        this.fidoUvi = TlvDecoder.newDecoder(sTag, value).getValue();
    }

    public static Builder newBuilder(byte[] fidoUvi) {
        return new Builder(fidoUvi);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putValue(this.fidoUvi).encode();
    }

    /**
     * Returns the stored array, not a copy, so edits to it show up in the next encode.
     */
    public byte[] getFidoUVi() {
        return fidoUvi;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Null is tested before length, so the length read cannot throw.
        if (fidoUvi == null) {
            throw new IllegalArgumentException("fidoUvi is null");
        }
        if (fidoUvi.length == 0) {
            throw new IllegalArgumentException("fidoUvi is invalid");
        }
    }

    public static final class Builder {

        private final byte[] fidoUvi;

        private Builder(byte[] fidoUvi) {
            this.fidoUvi = fidoUvi;
        }

        public TlvFidoUvi build() {
            TlvFidoUvi tlv = new TlvFidoUvi(this);
            tlv.validate();
            return tlv;
        }
    }
}
