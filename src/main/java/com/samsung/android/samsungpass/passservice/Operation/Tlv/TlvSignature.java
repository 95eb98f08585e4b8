/*
 * Holds signature bytes as the raw value of a single element tagged 10510, and is used as the
 * signature half of TlvProvisionAssertion. Builder output is checked by validate(); the decoded
 * value is taken as read.
 */
package com.samsung.android.samsungpass.passservice.Operation.Tlv;

public class TlvSignature implements Tlv {

    private static final short sTag = 10510;
    private final byte[] signature;

    public static final class Builder {
        private final byte[] signature;

        /**
         * Stores the caller's array by reference, with no copy, so later changes to that array
         * affect this object.
         */
        private Builder(byte[] signature) {
            this.signature = signature;
        }

        public static byte[] getSignature(Builder builder) {
            return builder.signature;
        }

        public TlvSignature build() {
            TlvSignature tlvSignature = new TlvSignature(this);
            tlvSignature.validate();
            return tlvSignature;
        }
    }

    private TlvSignature(Builder builder) {
        this.signature = Builder.getSignature(builder);
    }

    public TlvSignature(byte[] bytes) {
        this.signature = TlvDecoder.newDecoder(sTag, bytes).getValue();
    }

    public byte[] getSignature() {
        // Returns the internal array, not a copy.
        return this.signature;
    }

    public static Builder newBuilder(byte[] signature) {
        return new Builder(signature);
    }

    @Override
    public void validate() {
        // Both null and zero-length signatures are rejected; for example, newBuilder(new
        // byte[0]).build() throws IllegalArgumentException.
        if (this.signature == null || this.signature.length == 0) {
            throw new IllegalArgumentException("signature is invalid");
        }
    }

    @Override
    public byte[] encode() {
        // The whole signature array becomes the value of one element, with no nested children.
        return TlvEncoder.newEncoder(sTag).putValue(this.signature).encode();
    }

    @Override
    public String toString() {
        return "hidden field";
    }
}
