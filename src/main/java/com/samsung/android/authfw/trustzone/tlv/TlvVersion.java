/*
 * Wraps a single 16-bit version number in a tagged element, built through a validating builder or
 * decoded from bytes, and encoded back as an unsigned 16-bit value under the same tag.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvVersion implements Tlv {
    private static final short sTag = 10504;

    /**
     * Boxed so that validate can check for null; the builder boxes a primitive short, so a built
     * instance always passes.
     */
    private final Short version;

    private TlvVersion(final Builder builder) {
        this.version = builder.version;
    }

    public TlvVersion(final byte[] bytes) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, bytes);
        this.version = decoder.getUint16();
    }

    public static Builder newBuilder(final short version) {
        return new Builder(version);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // Written with putUint16 to mirror getUint16 in the decoding constructor.
        encoder.putUint16(this.version);
        return encoder.encode();
    }

    public short getVersion() {
        return this.version;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (this.version == null) {
            throw new IllegalArgumentException("version is null");
        }
    }

    public static final class Builder {
        private final Short version;

        private Builder(final short version) {
            this.version = version;
        }

        public TlvVersion build() {
            final TlvVersion tlv = new TlvVersion(this);
            tlv.validate();
            return tlv;
        }
    }
}
