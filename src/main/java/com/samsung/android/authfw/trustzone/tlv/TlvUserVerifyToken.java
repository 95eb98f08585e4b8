/*
 * Carries an opaque byte array under tag 10507, read as the raw TLV value or supplied through
 * Builder. The array reference is stored and returned as is by the Builder and getter, and
 * validate only rejects null.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvUserVerifyToken implements Tlv {
    private static final short sTag = (short) 10507;
    private final byte[] userVerifyToken;

    private TlvUserVerifyToken(Builder builder) {
        this.userVerifyToken = builder.userVerifyToken;
    }

    public TlvUserVerifyToken(byte[] data) {
        this.userVerifyToken = TlvDecoder.newDecoder((short) 10507, data).getValue();
    }

    public byte[] encode() {
        return TlvEncoder.newEncoder((short) 10507).putValue(this.userVerifyToken).encode();
    }

    public String toString() {
        return "hidden field";
    }

    public void validate() {
        // Only null is rejected; an empty array passes validation.
        if (this.userVerifyToken == null) {
            throw new IllegalArgumentException("userVerifyToken is invalid");
        }
    }

    public static Builder newBuilder(byte[] value) {
        return new Builder(value);
    }

    public byte[] getUserVerifyToken() {
        // Returns the stored array itself, so changes made by a caller are seen by this object and
        // by later encode calls.
        return this.userVerifyToken;
    }

    public static final class Builder {
        private final byte[] userVerifyToken;

        private Builder(byte[] value) {
            this.userVerifyToken = value;
        }

        public TlvUserVerifyToken build() {
            TlvUserVerifyToken object = new TlvUserVerifyToken(this);
            object.validate();
            return object;
        }
    }
}
