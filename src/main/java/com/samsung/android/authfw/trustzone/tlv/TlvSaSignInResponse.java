/*
 * Carries the sign-in reply as one entry under tag 0x3712: a status code and, only when that code
 * is 0, a device key handle. Builder.build validates before returning, while the byte-array
 * constructor reads the nested entries in the order encode writes them and does not validate.
 * Every path branches on the status code, so a nonzero code yields an object that holds the status
 * alone.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvSaSignInResponse implements Tlv {
    private final TlvStatusCode tlvStatusCode;
    private TlvDeviceKeyHandle tlvDeviceKeyHandle;
    private static final short sTag = (short) 0x3712;

    private TlvSaSignInResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvDeviceKeyHandle = builder.tlvDeviceKeyHandle;
    }

    /**
     * A status of 0 makes this read a second entry as the key handle. Any other status reads one
     * entry and leaves the handle null, which getTlvDeviceKeyHandle then returns.
     */
    public TlvSaSignInResponse(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        if (tlvStatusCode.getStatusCode() == 0x0) {
            tlvDeviceKeyHandle = new TlvDeviceKeyHandle(decoder.getTlv());
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvStatusCode.encode());
        // The status entry has to come first, because decoding reads it first to decide whether
        // the handle follows.
        if (tlvStatusCode.getStatusCode() == 0x0) {
            encoder.putValue(tlvDeviceKeyHandle.encode());
        }
        return encoder.encode();
    }

    public TlvDeviceKeyHandle getTlvDeviceKeyHandle() {
        return tlvDeviceKeyHandle;
    }

    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        tlvStatusCode.validate();
        // For status 0 the handle is required. For any other status, a handle set through the
        // builder is neither checked nor encoded.
        if (tlvStatusCode.getStatusCode() == 0x0) {
            if (tlvDeviceKeyHandle == null) {
                throw new IllegalArgumentException("tlvDeviceKeyHandle is null");
            }
            tlvDeviceKeyHandle.validate();
        }
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvDeviceKeyHandle tlvDeviceKeyHandle;

        public Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvSaSignInResponse build() {
            TlvSaSignInResponse tlvSaSignInRespone = new TlvSaSignInResponse(this);
            tlvSaSignInRespone.validate();
            return tlvSaSignInRespone;
        }

        public Builder setTlvDeviceKeyHandle(TlvDeviceKeyHandle tlvDeviceKeyHandle) {
            this.tlvDeviceKeyHandle = tlvDeviceKeyHandle;
            return this;
        }
    }
}
