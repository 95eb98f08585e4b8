/*
 * Carries the reply to the device-key creation command under tag 0x3727: a status code, plus a
 * device-key key handle only when that status is 0. Decoding reads the handle only for status 0,
 * encode writes it only for status 0, and validate requires it only for status 0, so these three
 * tests must stay in step. Instances come from newBuilder with the optional handle setter, or from
 * received bytes.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvCreateDeviceKeyResponse implements Tlv {
    private static final short sTag = (short) 0x3727;

    private final TlvStatusCode tlvStatusCode;
    private TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle;

    private TlvCreateDeviceKeyResponse(Builder builder) {
        tlvStatusCode = builder.tlvStatusCode;
        tlvDeviceKeyKeyHandle = builder.tlvDeviceKeyKeyHandle;
    }

    public TlvCreateDeviceKeyResponse(byte[] value) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, value);
        tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // With a nonzero status no further element is read, the handle field stays null, and
        // getTlvDeviceKeyKeyHandle then returns null.
        if (tlvStatusCode.getStatusCode() == 0) {
            tlvDeviceKeyKeyHandle = new TlvDeviceKeyKeyHandle(decoder.getTlv());
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag).putValue(tlvStatusCode.encode());
        // Relies on what validate enforces: with status 0 the handle is present and appended after
        // the status, otherwise the output holds the status element alone.
        if (tlvStatusCode.getStatusCode() == 0) {
            encoder.putValue(tlvDeviceKeyKeyHandle.encode());
        }
        return encoder.encode();
    }

    public TlvDeviceKeyKeyHandle getTlvDeviceKeyKeyHandle() {
        return tlvDeviceKeyKeyHandle;
    }

    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("hidden field");
        return sb.toString();
    }

    @Override
    public void validate() {
        if (tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        tlvStatusCode.validate();
        // For any nonzero status, a handle set through the builder is neither required nor
        // checked, and encode leaves it out.
        if (tlvStatusCode.getStatusCode() == 0) {
            if (tlvDeviceKeyKeyHandle == null) {
                throw new IllegalArgumentException("tlvDeviceKeyKeyHandle is null");
            }
            tlvDeviceKeyKeyHandle.validate();
        }
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvCreateDeviceKeyResponse build() {
            TlvCreateDeviceKeyResponse tlvCreateDeviceKeyResponse = new TlvCreateDeviceKeyResponse(this);
            tlvCreateDeviceKeyResponse.validate();
            return tlvCreateDeviceKeyResponse;
        }

        public Builder setTlvDeviceKeyKeyHandle(TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle) {
            this.tlvDeviceKeyKeyHandle = tlvDeviceKeyKeyHandle;
            return this;
        }
    }
}
