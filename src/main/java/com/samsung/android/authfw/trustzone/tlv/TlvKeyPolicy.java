/*
 * Wraps a single unsigned 32-bit policy value under its own tag. The Builder path rejects values
 * for which PolicyScheme.contains returns false. The decoding constructor reads the value with
 * getUint32 and skips that check.
 */
package com.samsung.android.authfw.trustzone.tlv;

import com.samsung.android.authfw.pass.common.PolicyScheme;

public class TlvKeyPolicy implements Tlv {

    private static final short sTag = 0x2942;

    /**
     * Kept as an Integer; getKeyPolicy() unboxes it and would throw NullPointerException if it
     * were ever null.
     */
    private final Integer keyPolicy;

    private TlvKeyPolicy(Builder builder) {
        this.keyPolicy = builder.keyPolicy;
    }

    public TlvKeyPolicy(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.keyPolicy = decoder.getUint32();
    }

    public static Builder newBuilder(int keyPolicy) {
        return new Builder(keyPolicy);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // The Integer is unboxed when passed to putUint32, so a null value fails here with
        // NullPointerException.
        encoder.putUint32(keyPolicy);

        return encoder.encode();
    }

    public int getKeyPolicy() {
        return keyPolicy;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (keyPolicy == null) {
            throw new IllegalArgumentException("keyPolicy is null");
        }
        // Runs after the null check, so PolicyScheme.contains always receives a non-null value.
        if (!PolicyScheme.contains(keyPolicy)) {
            throw new IllegalArgumentException("keyPolicy is invalid");
        }
    }

    public static final class Builder {

        private final Integer keyPolicy;

        private Builder(int keyPolicy) {
            this.keyPolicy = keyPolicy;
        }

        public TlvKeyPolicy build() {
            TlvKeyPolicy tlv = new TlvKeyPolicy(this);
            tlv.validate();
            return tlv;
        }
    }
}
