/*
 * Wraps an opaque byte array as one TLV element under a fixed tag, so it can be built and checked
 * locally, parsed from received bytes, and wiped afterward. Builder.build runs validate, but the
 * parsing constructor does not. clear zeroes the held bytes and any encoder or decoder this
 * instance has used.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.util.Arrays;

public class TlvPlainData implements Tlv {

    private final byte[] plainData;

    /**
     * Assigned only when encode runs, and replaced on each call, so clear can reach only the most
     * recent encoder.
     */
    private TlvEncoder encoder;
    /**
     * Set only by the parsing constructor; builder-made instances leave it null, and clear skips
     * it.
     */
    private TlvDecoder decoder;

    /**
     * Tag written by encode and required by the decoder, so both directions must use the same
     * value.
     */
    private static final short sTag = 0x2909;

    private TlvPlainData(final Builder builder) {
        plainData = builder.plainData;
    }

    public TlvPlainData(final byte[] arrays) {
        decoder = TlvDecoder.newDecoder(sTag, arrays);
        plainData = decoder.getValue();
    }

    public static Builder newBuilder(final byte[] plainData) {
        return new Builder(plainData);
    }

    @Override
    public void clear() {
        if (plainData != null) {
            Arrays.fill(plainData, (byte) 0);
        }
        if (encoder != null) {
            encoder.clear();
        }
        if (decoder != null) {
            decoder.clear();
        }
    }

    @Override
    public byte[] encode() {
        encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(plainData);
        return encoder.encode();
    }

    public byte[] getPlainData() {
        return plainData;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (plainData == null) {
            throw new IllegalArgumentException("plainData is null");
        }
        // Lengths 0 through 10239 pass, so an empty array is accepted; a length of 10240 or more
        // is rejected.
        if (10240 <= plainData.length) {
            throw new IllegalArgumentException("plainData is invalid");
        }
    }

    public static final class Builder {

        private final byte[] plainData;

        private Builder(final byte[] plainData) {
            this.plainData = plainData;
        }

        public TlvPlainData build() {
            TlvPlainData tlvPlainData;

            tlvPlainData = new TlvPlainData(this);
            tlvPlainData.validate();

            return tlvPlainData;
        }

    }

}
