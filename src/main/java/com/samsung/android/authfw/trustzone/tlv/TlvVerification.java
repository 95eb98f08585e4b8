/*
 * Holds one byte value under tag 10521, created through Builder or decoded from bytes with
 * getByte. validate performs no checks, so every byte value is accepted and build never throws.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvVerification implements Tlv {
    private static final short sTag = (short) 10521;
    private final byte verification;

    private TlvVerification(Builder builder) {
        this.verification = builder.verification;
    }

    public TlvVerification(byte[] data) {
        this.verification = TlvDecoder.newDecoder((short) 10521, data).getByte();
    }

    public byte[] encode() {
        // The byte is widened to a short before writing, with sign extension: byte 5 stays 5,
        // while byte -1 becomes short -1, all bits set.
        return TlvEncoder.newEncoder((short) 10521).putUint16((short) this.verification).encode();
    }

    public String toString() {
        return "hidden field";
    }

    /**
     * Empty: there is no null case for a primitive byte and no value range is enforced.
     */
    public void validate() {
    }

    public static final class Builder {
        private final byte verification;

        private Builder(byte value) {
            this.verification = value;
        }

        public TlvVerification build() {
            TlvVerification object = new TlvVerification(this);
            object.validate();
            return object;
        }
    }

    public static Builder newBuilder(byte value) {
        return new Builder(value);
    }

    public byte getVerification(){
        return this.verification;
    }
}
