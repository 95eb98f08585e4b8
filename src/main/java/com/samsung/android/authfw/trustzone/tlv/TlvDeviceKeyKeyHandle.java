/*
 * Wraps a device key key handle as a single TLV under tag 0x294D with the raw bytes as its value.
 * newBuilder().build() rejects a null or empty array, while the byte-array constructor parses an
 * encoded element without running validate(); encode() produces what that constructor reads.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvDeviceKeyKeyHandle implements Tlv {

    private static final short sTag = (short) 0x294D;
    private final byte[] deviceKeyKeyHandle;

    private TlvDeviceKeyKeyHandle(Builder builder) {
        this.deviceKeyKeyHandle = builder.deviceKeyKeyHandle;
    }

    public TlvDeviceKeyKeyHandle(byte[] tlvBytes) {
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, tlvBytes);
        this.deviceKeyKeyHandle = tlvDecoder.getValue();
    }

    public static Builder newBuilder(byte[] deviceKeyKeyHandle) {
        return new Builder(deviceKeyKeyHandle);
    }

    @Override
    public byte[] encode() {
        TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
        // No transformation is applied to the value; a 24-byte handle, for example, yields a
        // 28-byte element including the 4-byte tag and length header.
        tlvEncoder.putValue(deviceKeyKeyHandle);
        return tlvEncoder.encode();
    }

    public byte[] getDeviceKeyKeyHandle() {
        // Hands back the held array rather than a copy, so the caller shares it with this object.
        return deviceKeyKeyHandle;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (deviceKeyKeyHandle == null || deviceKeyKeyHandle.length == 0) {
            throw new IllegalArgumentException("deviceKeyKeyHandle is invalid");
        }
    }

    public static final class Builder {

        private final byte[] deviceKeyKeyHandle;

        private Builder(byte[] deviceKeyKeyHandle) {
            this.deviceKeyKeyHandle = deviceKeyKeyHandle;
        }

        public TlvDeviceKeyKeyHandle build() {
            TlvDeviceKeyKeyHandle tlv = new TlvDeviceKeyKeyHandle(this);
            tlv.validate();
            return tlv;
        }
    }
}
