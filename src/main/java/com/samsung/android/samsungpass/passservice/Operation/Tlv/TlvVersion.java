/*
 * Carries a 16-bit protocol version as a single element tagged 10504, read with getUint16 and
 * written with putUint16. Objects come from newBuilder(short).build() or from decoding bytes.
 */
package com.samsung.android.samsungpass.passservice.Operation.Tlv;

public class TlvVersion implements Tlv {

    private static final short sTag = 10504;
    /**
     * Boxed so that validate() has a null case to check; getVersion() unboxes it.
     */
    private final Short version;

    public static final class Builder {
        private final Short version;

        private Builder(short version) {
            // The builder takes a primitive short and boxes it here, so a version built this way
            // is never null.
            this.version = Short.valueOf(version);
        }

        public static Short getVersion(Builder builder) {
            return builder.version;
        }

        public TlvVersion build() {
            TlvVersion tlvVersion = new TlvVersion(this);
            tlvVersion.validate();
            return tlvVersion;
        }
    }

    private TlvVersion(Builder builder) {
        this.version = Builder.getVersion(builder);
    }

    public TlvVersion(byte[] bytes) {
        this.version = TlvDecoder.newDecoder(sTag, bytes).getUint16();
    }

    public static Builder newBuilder(short version) {
        return new Builder(version);
    }

    public short getVersion() {
        // Unboxes the stored value, so this would throw if the field were null.
        return this.version.shortValue();
    }

    @Override
    public void validate() {
        if (this.version == null) {
            throw new IllegalArgumentException("version is null");
        }
    }

    @Override
    public byte[] encode() {
        // Writes the version as a two-byte unsigned value, the counterpart of the getUint16 read
        // in the byte constructor.
        return TlvEncoder.newEncoder(sTag).putUint16(this.version.shortValue()).encode();
    }

    @Override
    public String toString() {
        return "hidden field";
    }
}
