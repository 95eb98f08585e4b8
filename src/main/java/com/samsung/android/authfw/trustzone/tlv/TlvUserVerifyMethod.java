/*
 * Wraps one 16-bit user verification method value under tag 10517, decoded with getUint16 or built
 * from a short. validate rejects null and any value that UserVerifyMethod.contains does not
 * accept; build calls it before returning.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvUserVerifyMethod implements Tlv {
    private static final short sTag = (short) 10517;
    private final Short userVerifyMethod;

    private TlvUserVerifyMethod(Builder builder) {
        this.userVerifyMethod = builder.userVerifyMethod;
    }

    public TlvUserVerifyMethod(byte[] data) {
        // The decoder must be positioned on tag 10517; the value read is stored boxed in the Short
        // field.
        this.userVerifyMethod = TlvDecoder.newDecoder((short) 10517, data).getUint16();
    }

    public byte[] encode() {
        return TlvEncoder.newEncoder((short) 10517).putUint16(this.userVerifyMethod).encode();
    }

    public String toString() {
        return "hidden field";
    }

    public void validate() {
        if (this.userVerifyMethod == null) {
            throw new IllegalArgumentException("userVerifyMethod is null");
        } else if (!UserVerifyMethod.contains(this.userVerifyMethod)) {
            throw new IllegalArgumentException("userVerifyMethod is invalid");
        }
    }

    public static Builder newBuilder(short value) {
        return new Builder(value);
    }

    public short getUserVerifyMethod() {
        // Unboxes the stored Short; the Builder path always supplies a primitive, so that path
        // never stores null.
        return this.userVerifyMethod.shortValue();
    }

    public static final class Builder {
        private final Short userVerifyMethod;

        private Builder(short value) {
            this.userVerifyMethod = value;
        }

        public TlvUserVerifyMethod build() {
            TlvUserVerifyMethod object = new TlvUserVerifyMethod(this);
            object.validate();
            return object;
        }
    }
}
