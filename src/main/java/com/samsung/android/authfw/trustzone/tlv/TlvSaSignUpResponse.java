/*
 * Carries the sign-up reply under tag 0x3711: a status code and, only when that code is 0, a
 * device key handle, a provision assertion and a run of certificate entries. The byte-array
 * constructor reads these nested entries in the order encode writes them, gathers certificates
 * while the next entry carries the certificate tag, and does not validate. Builder.build
 * validates, and for status 0 validation demands at least one certificate. The certificate list is
 * copied into the builder and handed out as a read-only view.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TlvSaSignUpResponse implements Tlv {
    private final TlvStatusCode tlvStatusCode;
    private TlvDeviceKeyHandle tlvDeviceKeyHandle;
    private TlvProvisionAssertion tlvProvisionAssertion;
    /**
     * Null after decoding a nonzero status. From the builder it is null unless setTlvCertificates
     * was given a non-null list.
     */
    private List<TlvCertificate> tlvCertificates;
    private static final short sTag = (short) 0x3711;

    private TlvSaSignUpResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvDeviceKeyHandle = builder.tlvDeviceKeyHandle;
        this.tlvProvisionAssertion = builder.tlvProvisionAssertion;
        this.tlvCertificates = builder.tlvCertificates;
    }

    public TlvSaSignUpResponse(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        if (tlvStatusCode.getStatusCode() == 0x0) {
            tlvDeviceKeyHandle = new TlvDeviceKeyHandle(decoder.getTlv());
            tlvProvisionAssertion = new TlvProvisionAssertion(decoder.getTlv());
            // The list is created only inside this branch, so a nonzero status leaves it null
            // rather than empty.
            tlvCertificates = new ArrayList<>();
            // Certificate tag
            while (decoder.isTag((short) 10509)) {
                tlvCertificates.add(new TlvCertificate(decoder.getTlv()));
            }
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvStatusCode.encode());
        if (tlvStatusCode.getStatusCode() == 0x0) {
            encoder.putValue(tlvDeviceKeyHandle.encode());
            encoder.putValue(tlvProvisionAssertion.encode());
            // Certificates are written last, in list order, and must stay together, because
            // decoding stops collecting at the first entry with a different tag.
            for (TlvCertificate tlvCertificate : tlvCertificates) {
                encoder.putValue(tlvCertificate.encode());
            }
        }
        return encoder.encode();
    }

    public List<TlvCertificate> getTlvCertificates() {
        // Returns a read-only view, or null when no list was ever stored, as after decoding a
        // nonzero status.
        return tlvCertificates == null ? null : Collections.unmodifiableList(tlvCertificates);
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
        return "hidden field";
    }

    @Override
    public void validate() {
        if (tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        tlvStatusCode.validate();
        if (tlvStatusCode.getStatusCode() == 0x0) {
            if (tlvDeviceKeyHandle == null) {
                throw new IllegalArgumentException("tlvDeviceKeyHandle is null");
            }
            tlvDeviceKeyHandle.validate();
            if (tlvProvisionAssertion == null) {
                throw new IllegalArgumentException("tlvProvisionAssertion is null");
            }
            tlvProvisionAssertion.validate();
            // An empty list fails just as a null one does, so a status-0 reply must carry at least
            // one certificate.
            if (tlvCertificates == null || tlvCertificates.size() == 0) {
                throw new IllegalArgumentException("tlvCertificates is invalid");
            }
            for (TlvCertificate tlvCertificate : tlvCertificates) {
                tlvCertificate.validate();
            }
        }
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvDeviceKeyHandle tlvDeviceKeyHandle;
        private TlvProvisionAssertion tlvProvisionAssertion;
        private List<TlvCertificate> tlvCertificates;

        public Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvSaSignUpResponse build() {
            TlvSaSignUpResponse tlvSaSignUpRespone = new TlvSaSignUpResponse(this);
            tlvSaSignUpRespone.validate();
            return tlvSaSignUpRespone;
        }

        public Builder setTlvCertificates(List<TlvCertificate> tlvCertificates) {
            // Copies the caller's list, so later changes to that list do not reach the built
            // object. A null argument leaves any earlier list in place.
            if (tlvCertificates != null) {
                this.tlvCertificates = new ArrayList<>(tlvCertificates);
            }
            return this;
        }

        public Builder setTlvDeviceKeyHandle(TlvDeviceKeyHandle tlvDeviceKeyHandle) {
            this.tlvDeviceKeyHandle = tlvDeviceKeyHandle;
            return this;
        }

        /**
         * Stores the provision assertion. Validate requires it when the status is 0, and encode
         * then writes it right after the device key handle.
         */
        public Builder setTlvServerKeyHandle(TlvProvisionAssertion tlvProvisionAssertion) {
            this.tlvProvisionAssertion = tlvProvisionAssertion;
            return this;
        }
    }
}
