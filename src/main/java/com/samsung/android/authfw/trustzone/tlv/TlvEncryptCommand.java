/*
 * Models an encrypt request as a TLV under tag 0x3504 whose value is a device key handle element
 * followed by a plain data element, both required. The builder takes both at creation, and build()
 * validates them; the byte-array constructor reads the two children in the order encode() writes
 * them and does no validation.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvEncryptCommand implements Tlv {

    private static final short sTag = (short) 0x3504;
    private final TlvDeviceKeyHandle tlvDeviceKeyHandle;
    private final TlvPlainData tlvPlainData;

    private TlvEncryptCommand(Builder builder) {
        this.tlvDeviceKeyHandle = builder.tlvDeviceKeyHandle;
        this.tlvPlainData = builder.tlvPlainData;
    }

    public TlvEncryptCommand(byte[] tlvBytes) {
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, tlvBytes);
        this.tlvDeviceKeyHandle = new TlvDeviceKeyHandle(tlvDecoder.getTlv());
        this.tlvPlainData = new TlvPlainData(tlvDecoder.getTlv());
    }

    public static Builder newBuilder(TlvDeviceKeyHandle tlvDeviceKeyHandle,
            TlvPlainData tlvPlainData) {
        return new Builder(tlvDeviceKeyHandle, tlvPlainData);
    }

    @Override
    public byte[] encode() {
        TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
        // Children are written as full encoded TLVs, so the outer length includes their 4-byte
        // headers; a 16-byte handle and 10 bytes of plain data give an outer length of 20 + 14 =
        // 34.
        tlvEncoder.putValue(tlvDeviceKeyHandle.encode());
        tlvEncoder.putValue(tlvPlainData.encode());
        return tlvEncoder.encode();
    }

    public TlvDeviceKeyHandle getTlvDeviceKeyHandle() {
        return tlvDeviceKeyHandle;
    }

    public TlvPlainData getTlvPlainData() {
        return tlvPlainData;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Each child is null-checked before its own validate() is called, so a missing child gives
        // a named IllegalArgumentException instead of a NullPointerException.
        if (tlvDeviceKeyHandle == null) {
            throw new IllegalArgumentException("tlvDeviceKeyHandle is null");
        }
        tlvDeviceKeyHandle.validate();

        if (tlvPlainData == null) {
            throw new IllegalArgumentException("tlvPlainData is null");
        }
        tlvPlainData.validate();
    }

    public static final class Builder {

        private final TlvDeviceKeyHandle tlvDeviceKeyHandle;
        private final TlvPlainData tlvPlainData;

        private Builder(TlvDeviceKeyHandle tlvDeviceKeyHandle, TlvPlainData tlvPlainData) {
            this.tlvDeviceKeyHandle = tlvDeviceKeyHandle;
            this.tlvPlainData = tlvPlainData;
        }

        public TlvEncryptCommand build() {
            TlvEncryptCommand tlv = new TlvEncryptCommand(this);
            tlv.validate();
            return tlv;
        }
    }
}
