/*
 * Wraps a map key that must be exactly 32 bytes under its own tag, and can wipe it afterwards. The
 * decoder or encoder used for this object is kept in a field so clear() can zero the key array and
 * then clear those helpers too. Built instances have no decoder, and the encoder field exists only
 * after encode() has run.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.util.Arrays;

public class TlvMapKey implements Tlv {

    private static final short sTag = (short) 0x294b;

    private final byte[] mapKey;

    /**
     * The decoder is set only by the decoding constructor and stays null for built instances.
     * Encode() overwrites the encoder each call, so clear() reaches only the most recent one.
     */
    private TlvDecoder decoder;
    private TlvEncoder encoder;

    private TlvMapKey(Builder builder) {
        this.mapKey = builder.mapKey;
    }

    public TlvMapKey(byte[] encoded) {
        decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.mapKey = decoder.getValue();
    }

    public static Builder newBuilder(byte[] mapKey) {
        return new Builder(mapKey);
    }

    @Override
    public void clear() {
        if (mapKey != null) {
            // Zeroes the key in place. The Builder, getMapKey() and the array passed to newBuilder
            // all refer to this same array, so they see zeros too.
            Arrays.fill(mapKey, (byte) 0);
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
        encoder.putValue(mapKey);

        return encoder.encode();
    }

    public byte[] getMapKey() {
        return mapKey;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (mapKey == null) {
            throw new IllegalArgumentException("mapKey is null");
        }

        // Only a 32-byte key is accepted; for example, a 31- or 33-byte array is rejected.
        if (32 != mapKey.length) {
            throw new IllegalArgumentException("mapKey is invalid");
        }
    }

    public static final class Builder {

        private final byte[] mapKey;

        private Builder(byte[] mapKey) {
            this.mapKey = mapKey;
        }

        public TlvMapKey build() {
            TlvMapKey tlv = new TlvMapKey(this);
            tlv.validate();
            return tlv;
        }
    }
}
