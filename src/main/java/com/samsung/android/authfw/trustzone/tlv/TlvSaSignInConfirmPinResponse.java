/*
 * Carries the reply to a confirm-PIN sign-in as one entry under tag 0x3713, holding a status code
 * and, only when that code is 0, a provision assertion and a device key handle. Objects come
 * either from Builder, whose build runs validate before returning, or from the byte-array
 * constructor, which reads the nested entries in the same order encode writes them. The status
 * code controls every step: decoding, encoding and validation all skip the other two fields when
 * it is nonzero.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvSaSignInConfirmPinResponse implements Tlv {
    private final TlvStatusCode tlvStatusCode;
    private TlvProvisionAssertion tlvProvisionAssertion;
    private TlvDeviceKeyHandle tlvDeviceKeyHandle;
    private static final short sTag = (short) 0x3713;

    private TlvSaSignInConfirmPinResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvProvisionAssertion = builder.tlvProvisionAssertion;
        this.tlvDeviceKeyHandle = builder.tlvDeviceKeyHandle;
    }

    /**
     * Reads the status entry first, and its value decides whether more entries are read. A status
     * of 0 consumes three entries and any other value consumes one. This constructor does not call
     * validate.
     */
    public TlvSaSignInConfirmPinResponse(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        if (tlvStatusCode.getStatusCode() == 0x0) {
            tlvProvisionAssertion = new TlvProvisionAssertion(decoder.getTlv());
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
        // Writes status, then assertion, then key handle, which must match the byte-array
        // constructor because it reads entries by position. With a nonzero status such as 5, only
        // the status entry is written.
        if (tlvStatusCode.getStatusCode() == 0x0) {
            encoder.putValue(tlvProvisionAssertion.encode());
            encoder.putValue(tlvDeviceKeyHandle.encode());
        }
        return encoder.encode();
    }

    public TlvDeviceKeyHandle getTlvDeviceKeyHandle() {
        return tlvDeviceKeyHandle;
    }

    public TlvProvisionAssertion getTlvProvisionAssertion() {
        return tlvProvisionAssertion;
    }

    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    @Override
    public String toString() {
        // No field content reaches the string form of this object.
        return "hidden field";
    }

    @Override
    public void validate() {
        // Checks the status code first because its value decides which other fields must be
        // present. A status of 0 with either remaining field unset fails here.
        if (tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        tlvStatusCode.validate();
        if (tlvStatusCode.getStatusCode() == 0x0) {
            if (tlvProvisionAssertion == null) {
                throw new IllegalArgumentException("tlvProvisionAssertion is null");
            }
            tlvProvisionAssertion.validate();
            if (tlvDeviceKeyHandle == null) {
                throw new IllegalArgumentException("tlvDeviceKeyHandle is null");
            }
            tlvDeviceKeyHandle.validate();
        }
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvProvisionAssertion tlvProvisionAssertion;
        private TlvDeviceKeyHandle tlvDeviceKeyHandle;

        /**
         * Only the status code is required up front. The setters matter only when that code is 0,
         * since encode and validate ignore those fields otherwise.
         */
        public Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvSaSignInConfirmPinResponse build() {
            // Validates before returning, so a returned object with status 0 has both fields set
            // and encode will not meet a null there.
            TlvSaSignInConfirmPinResponse tlvSaSignInConfirmPinResponse = new TlvSaSignInConfirmPinResponse(this);
            tlvSaSignInConfirmPinResponse.validate();
            return tlvSaSignInConfirmPinResponse;
        }

        public Builder setTlvDeviceKeyHandle(TlvDeviceKeyHandle tlvDeviceKeyHandle) {
            this.tlvDeviceKeyHandle = tlvDeviceKeyHandle;
            return this;
        }

        public Builder setTlvProvisionAssertion(TlvProvisionAssertion tlvProvisionAssertion) {
            this.tlvProvisionAssertion = tlvProvisionAssertion;
            return this;
        }
    }
}
