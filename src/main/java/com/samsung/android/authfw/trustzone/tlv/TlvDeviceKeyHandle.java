/*
 * Wraps an opaque device key handle as a single TLV under tag 0x2904 whose value is the raw bytes.
 * It is created through newBuilder().build(), which rejects null or empty input, or parsed from
 * bytes by the public constructor without that check; encode() and that constructor mirror each
 * other.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvDeviceKeyHandle implements Tlv {

    private static final short sTag = (short) 0x2904;
    private final byte[] deviceKeyHandle;

    private TlvDeviceKeyHandle(Builder builder) {
        this.deviceKeyHandle = builder.deviceKeyHandle;
    }

    public TlvDeviceKeyHandle(byte[] tlvBytes) {
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, tlvBytes);
        this.deviceKeyHandle = tlvDecoder.getValue();
    }

    public static Builder newBuilder(byte[] deviceKeyHandle) {
        return new Builder(deviceKeyHandle);
    }

    @Override
    public byte[] encode() {
        TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
        // The array is written as is, so the value length equals its byte count; a 16-byte handle
        // encodes to 20 bytes with the header.
        tlvEncoder.putValue(deviceKeyHandle);
        return tlvEncoder.encode();
    }

    public byte[] getDeviceKeyHandle() {
        // Returns the stored array itself, so changes made by a caller show up in later encode()
        // calls.
        return deviceKeyHandle;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (deviceKeyHandle == null || deviceKeyHandle.length == 0) {
            throw new IllegalArgumentException("deviceKeyHandle is invalid");
        }
    }

    public static final class Builder {

        private final byte[] deviceKeyHandle;

        private Builder(byte[] deviceKeyHandle) {
            this.deviceKeyHandle = deviceKeyHandle;
        }

        public TlvDeviceKeyHandle build() {
            TlvDeviceKeyHandle tlv = new TlvDeviceKeyHandle(this);
            tlv.validate();
            return tlv;
        }
    }
}
