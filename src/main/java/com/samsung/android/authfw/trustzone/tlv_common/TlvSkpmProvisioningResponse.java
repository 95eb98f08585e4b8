/*
 * Models the provisioning response as a nested TLV: a status code element followed, only on status
 * 0, by a certificate element and then a wrapped key element. Instances come either from raw bytes
 * through the decoding constructor or from the Builder, whose build() runs validate() before
 * returning. encode() writes the elements in the same order the decoding constructor reads them,
 * so the two stay symmetric.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

// ********** SkpmProvisioningResponse ************** //
// TLV_SKPM_PROVISIONING_RESPONSE
//   enum StatusCode statuscode
//   [byte[] mcDeviceCertificate]          // [0..1]
//   [byte[] wrappedkeyhandle]             // [0..1]

public class TlvSkpmProvisioningResponse implements Tlv {
    private static final short sTag = 13058;
    private final TlvStatusCode tlvStatusCode;
    /**
     * Not final because the decoding constructor returns before assigning these when the status is
     * nonzero, leaving them null; the getters then return null.
     */
    private TlvCertificate tlvCertificate;
    private TlvWrappedKey tlvWrappedKeyhandle;

    private TlvSkpmProvisioningResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvCertificate = builder.tlvCertificate;
        this.tlvWrappedKeyhandle = builder.tlvWrappedKeyhandle;
    }

    public TlvSkpmProvisioningResponse(byte[] data) {
        // Each later getTlv() call yields the next nested element, so the read order status,
        // certificate, wrapped key must match the order encode() writes them. No validation runs
        // on this path.
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, data);

        // And then, we parse the value.
        tlvStatusCode = new TlvStatusCode(tlvDecoder.getTlv());

        // if tlvStatusCode value is not success (0),
        // then we ignore following TLVs.
        if (tlvStatusCode.getStatusCode() != 0) {
            return;
        }

        // Reached only for status 0; both elements are then read unconditionally, in this order.
        tlvCertificate = new TlvCertificate(tlvDecoder.getTlv());
        tlvWrappedKeyhandle = new TlvWrappedKey(tlvDecoder.getTlv());
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }


    @Override
    public byte[] encode() {
        TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
        tlvEncoder.putValue(this.tlvStatusCode.encode());

        // A nonzero status writes only the status element, so a failure response encodes to one
        // nested TLV, which is exactly what the decoding constructor expects.
        if (this.tlvStatusCode.getStatusCode() == 0) {
            tlvEncoder.putValue(this.tlvCertificate.encode());
            tlvEncoder.putValue(this.tlvWrappedKeyhandle.encode());
        }
        return tlvEncoder.encode();
    }

    public TlvCertificate getTlvCertificate() {
        return tlvCertificate;
    }

    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    public TlvWrappedKey getTlvWrappedKeyhandle() {
        return tlvWrappedKeyhandle;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    /**
     * Both trailing elements become mandatory once the status is 0: building with status 0 and no
     * certificate throws "tlvCertificate is null".
     */
    @Override
    public void validate() {
        if (tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        tlvStatusCode.validate();

        // if tlvStatusCode value is not success (0),
        // then we can ignore following values validation
        if (tlvStatusCode.getStatusCode() != 0) {
            return;
        }
        if (tlvCertificate == null) {
            throw new IllegalArgumentException("tlvCertificate is null");
        }
        tlvCertificate.validate();

        if (tlvWrappedKeyhandle == null) {
            throw new IllegalArgumentException("tlvWrappedKeyhandle is null");
        }
        tlvWrappedKeyhandle.validate();
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvCertificate tlvCertificate;
        private TlvWrappedKey tlvWrappedKeyhandle;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        /**
         * Returns only a validated instance; any IllegalArgumentException from validate()
         * propagates to the caller.
         */
        public TlvSkpmProvisioningResponse build() {
            TlvSkpmProvisioningResponse tlvSkpmProvisioningResponse = new TlvSkpmProvisioningResponse(this);
            tlvSkpmProvisioningResponse.validate();
            return tlvSkpmProvisioningResponse;
        }

        public Builder setTlvCertificate(TlvCertificate tlvCertificate) {
            this.tlvCertificate = tlvCertificate;
            return this;
        }

        public Builder setTlvWrappedKeyhandle(TlvWrappedKey tlvWrappedKey) {
            this.tlvWrappedKeyhandle = tlvWrappedKey;
            return this;
        }
    }
}
