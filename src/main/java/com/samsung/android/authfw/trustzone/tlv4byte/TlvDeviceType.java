/*
 * Holds a device type byte string as one tagged TLV. The builder path validates it and encode()
 * wraps the bytes under sTag; the byte[] constructor checks tag and length and takes the whole
 * value back out.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvDeviceType implements Tlv {
    private static final int sTag = 1879060491;
    private final byte[] deviceType;

    private TlvDeviceType(Builder builder) {
        this.deviceType = builder.deviceType;
    }

    public static Builder newBuilder(byte[] deviceType) {
        return new Builder(deviceType);
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public void validate() {
        // Both null and empty arrays are rejected; the decoding constructor never runs this check.
        if (this.deviceType != null && this.deviceType.length != 0) {
            return;
        }
        throw new IllegalArgumentException("deviceType is invalid");
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag).putValue(this.deviceType);
        return encoder.encode();
    }

    public byte[] getDeviceType() {
        return this.deviceType;
    }

    public TlvDeviceType(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.deviceType = decoder.getValue();
    }

    /**
     * Returns fixed text, so logging the object shows none of its bytes.
     */
    @Override
    public String toString() {
        return "hidden field";
    }

    public static final class Builder {
        private final byte[] deviceType;

        private Builder(byte[] deviceType) {
            this.deviceType = deviceType;
        }

        public TlvDeviceType build() {
            TlvDeviceType result = new TlvDeviceType(this);
            result.validate();
            return result;
        }
    }
}
