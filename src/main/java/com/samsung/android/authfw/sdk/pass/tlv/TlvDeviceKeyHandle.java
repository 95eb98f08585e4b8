package com.samsung.android.authfw.sdk.pass.tlv;

/**
 * This class is used to send a DeviceKeyHandle Tlv format
 */
public class TlvDeviceKeyHandle implements Tlv {
    private final static short sTag = Tag.TAG_PASS_DEVICE_KEYHANDLE;
    private final byte[] deviceKeyHandle;

    /**
     * Create a TlvDeviceKeyHandle
     *
     * @param builder A builder to build TlvDeviceKeyHandle
     */
    private TlvDeviceKeyHandle(Builder builder) {
        this.deviceKeyHandle = builder.deviceKeyHandle;
    }

    /**
     * Create a TlvDeviceKeyHandle
     *
     * @param encodedData A TlvDeviceKeyHandle encoded data
     */
    public TlvDeviceKeyHandle(byte[] encodedData) {
        // Decoding does not call validate(), so an empty value from a header-only record is
        // accepted.
        this.deviceKeyHandle = TlvDecoder.newDecoder(sTag, encodedData).getValue();
    }

    /**
     * Start to construct TlvDeviceKeyHandle;
     * @param deviceKeyHandle DeviceKeyHandle
     * @return TlvDeviceKeyHandle builder
     */
    public static Builder newBuilder(byte[] deviceKeyHandle) {
        return new TlvDeviceKeyHandle.Builder(deviceKeyHandle);
    }

    @Override
    public byte[] encode() {
        // The encoded form is 4 header bytes plus the handle; a 32-byte handle encodes to 36
        // bytes.
        return TlvEncoder.newEncoder(sTag)
                .putValue(deviceKeyHandle)
                .encode();
    }

    public byte[] getDeviceKeyHandle() {
        return deviceKeyHandle;
    }

    @Override
    public String toString() {
        // Fixed text keeps the key handle out of logs and string output.
        return "hidden field";
    }

    @Override
    public void validate() {
        // Rejects null and zero-length handles separately.
        if (deviceKeyHandle == null) {
            throw new IllegalArgumentException("deviceKeyHandle is null");
        } else if (deviceKeyHandle.length == 0) {
            throw new IllegalArgumentException("deviceKeyHandle is invalid");
        }
    }

    /**
     * This class is used to generate TlvDeviceKeyHandle
     */
    public static final class Builder {
        private final byte[] deviceKeyHandle;

        private Builder(byte[] deviceKeyHandle) {
            this.deviceKeyHandle = deviceKeyHandle;
        }

        /**
         * Validation runs only on this path, not when decoding.
         */
        public TlvDeviceKeyHandle build() {
            TlvDeviceKeyHandle tlv = new TlvDeviceKeyHandle(this);
            tlv.validate();
            return tlv;
        }
    }
}
