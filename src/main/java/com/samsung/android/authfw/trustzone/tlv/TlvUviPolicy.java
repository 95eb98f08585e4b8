/*
 * Wraps one 32-bit UVI policy value under tag 10578, decoded with getUint32 or built from an int.
 * validate rejects null and any value that UviPolicy.contains does not accept, and build always
 * runs it before returning.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvUviPolicy implements Tlv {
    private static final short sTag = (short) 10578;
    private final Integer uviPolicy;

    private TlvUviPolicy(Builder builder) {
        this.uviPolicy = builder.uviPolicy;
    }

    public TlvUviPolicy(byte[] data) {
        // The 32-bit value read under tag 10578 is boxed into the Integer field.
        this.uviPolicy = TlvDecoder.newDecoder((short) 10578, data).getUint32();
    }

    public byte[] encode() {
        return TlvEncoder.newEncoder((short) 10578).putUint32(this.uviPolicy).encode();
    }

    public String toString() {
        return "hidden field";
    }

    public void validate() {
        if (this.uviPolicy == null) {
            throw new IllegalArgumentException("uviPolicy is null");
        } else if (!UviPolicy.contains(this.uviPolicy)) {
            throw new IllegalArgumentException("uviPolicy is invalid");
        }
    }

    public static Builder newBuilder(int value) {
        return new Builder(value);
    }

    public int getUviPolicy() {
        // Unboxes the field; objects made by Builder always hold a non-null value.
        return this.uviPolicy.intValue();
    }

    public static final class Builder {
        private final Integer uviPolicy;

        private Builder(int value) {
            this.uviPolicy = value;
        }

        public TlvUviPolicy build() {
            TlvUviPolicy object = new TlvUviPolicy(this);
            object.validate();
            return object;
        }
    }
}
