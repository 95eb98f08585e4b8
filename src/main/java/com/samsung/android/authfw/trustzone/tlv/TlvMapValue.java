/*
 * Wraps a map value byte string under its own tag, and can wipe it afterwards. validate() requires
 * the value to be non-null and non-empty, with no upper length. The decoder or encoder used is
 * held in a field so clear() can zero the value and then clear that helper as well.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.util.Arrays;

public class TlvMapValue implements Tlv {

    private static final short sTag = (short) 0x294c;

    private final byte[] mapValue;

    /**
     * The decoder is set only by the decoding constructor. The encoder is replaced on every
     * encode() call, so clear() reaches only the latest encoder.
     */
    private TlvDecoder decoder;
    private TlvEncoder encoder;

    private TlvMapValue(Builder builder) {
        this.mapValue = builder.mapValue;
    }

    public TlvMapValue(byte[] encoded) {
        decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.mapValue = decoder.getValue();
    }

    public static Builder newBuilder(byte[] mapValue) {
        return new Builder(mapValue);
    }

    @Override
    public void clear() {
        if (mapValue != null) {
            // Zeroes the value in place. Any holder of this array, including callers of
            // getMapValue() and the array given to newBuilder, sees the zeros.
            Arrays.fill(mapValue, (byte) 0);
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
        // Storing the encoder in a field rather than a local lets clear() wipe its buffer later.
        encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(mapValue);

        return encoder.encode();
    }

    public byte[] getMapValue() {
        return mapValue;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (mapValue == null) {
            throw new IllegalArgumentException("mapValue is null");
        }

        // An empty array is rejected, but any non-empty length is allowed, unlike the fixed
        // 32-byte rule for map keys.
        if (mapValue.length == 0) {
            throw new IllegalArgumentException("mapValue is invalid");
        }
    }

    public static final class Builder {

        private final byte[] mapValue;

        private Builder(byte[] mapValue) {
            this.mapValue = mapValue;
        }

        public TlvMapValue build() {
            TlvMapValue tlv = new TlvMapValue(this);
            tlv.validate();
            return tlv;
        }
    }
}
