/*
 * Wraps a user verification method code as a 32-bit unsigned TLV value under sTag, written with
 * putUint32 and read with getUint32. Builder.build accepts it only if UserVerifyMethod.contains
 * recognizes it.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvFidoUviUserVerifyMethod implements Tlv {

    private static final short sTag = 0x2940;

    /**
     * Boxed so that validate can test for null; the getter unboxes it.
     */
    private final Integer fidoUviUserVerifyMethod;

    private TlvFidoUviUserVerifyMethod(Builder builder) {
        this.fidoUviUserVerifyMethod = builder.fidoUviUserVerifyMethod;
    }

    public TlvFidoUviUserVerifyMethod(byte[] value) {
        // The decoded value is not checked against UserVerifyMethod here; validate does that.
        this.fidoUviUserVerifyMethod = TlvDecoder.newDecoder(sTag, value).getUint32();
    }

    public static Builder newBuilder(int fidoUviUserVerifyMethod) {
        return new Builder(fidoUviUserVerifyMethod);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putUint32(this.fidoUviUserVerifyMethod).encode();
    }

    public int getFidoUviUserVerifyMethod() {
        return fidoUviUserVerifyMethod;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (fidoUviUserVerifyMethod == null) {
            throw new IllegalArgumentException("fidoUviUserVerifyMethod is null");
        }
        // Only the low 16 bits reach the lookup. For example, shortValue of 0x00010002 is 0x0002,
        // so that input passes exactly when 0x0002 does, and the upper half is not checked.
        if (!UserVerifyMethod.contains(fidoUviUserVerifyMethod.shortValue())) {
            throw new IllegalArgumentException("fidoUviUserVerifyMethod is invalid");
        }
    }

    public static final class Builder {

        private final Integer fidoUviUserVerifyMethod;

        private Builder(Integer fidoUviUserVerifyMethod) {
            this.fidoUviUserVerifyMethod = fidoUviUserVerifyMethod;
        }

        public TlvFidoUviUserVerifyMethod build() {
            TlvFidoUviUserVerifyMethod tlv = new TlvFidoUviUserVerifyMethod(this);
            tlv.validate();
            return tlv;
        }
    }
}
