/*
 * Holds one opaque byte-array version as a TLV element; the decoding constructor takes the value
 * as given, while the Builder rejects null or empty arrays through validate().
 */
package com.samsung.android.authfw.trustzone.tlv_common;

// *****TL_VERSION***** //
public class TlvVersion implements Tlv {

    private static final short sTag = 10503;
    private final byte[] version;

    private TlvVersion(Builder builder) {
        // Keeps the array passed to newBuilder by reference, and getVersion() returns that same
        // array, so later changes to it show through.
        this.version = builder.version;
    }

    public TlvVersion(byte[] data) {
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, data);
        this.version = tlvDecoder.getValue();
    }

    public static Builder newBuilder(byte[] version) {
        return new Builder(version);
    }

    @Override
    public byte[] encode() {
        TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
        return tlvEncoder.putValue(this.version).encode();
    }

    public byte[] getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // An empty value is refused as well as null, so newBuilder(new byte[0]).build() throws.
        if (version == null || version.length == 0) {
            throw new IllegalArgumentException("isSupported is invalid");
        }
    }

    public static final class Builder {
        private final byte[] version;

        private Builder(byte[] version) {
            this.version = version;
        }

        public TlvVersion build() {
            TlvVersion tlvVersion = new TlvVersion(this);
            tlvVersion.validate();
            return tlvVersion;
        }
    }
}
