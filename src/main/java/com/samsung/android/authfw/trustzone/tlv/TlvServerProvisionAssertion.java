/*
 * Builds, encodes and decodes a composite TLV under tag 0x3906 that nests one provision assertion
 * followed by zero or more certificates. The builder takes the assertion when it is created and an
 * optional certificate list later. build runs validate, which checks the assertion and each
 * certificate. Decoding reads the assertion first and then every following element carrying the
 * certificate tag, matching the order in which encode writes them.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TlvServerProvisionAssertion implements Tlv {

    private static final short sTag = 0x3906;
    private final TlvProvisionAssertion tlvProvisionAssertion;
    /**
     * Null means there are no certificates; a decoded object holds null rather than an empty list
     * when no certificate follows the assertion.
     */
    private List<TlvCertificate> tlvCertificates = null;

    private TlvServerProvisionAssertion(Builder builder) {
        this.tlvProvisionAssertion = builder.tlvProvisionAssertion;
        this.tlvCertificates = builder.tlvCertificates;
    }

    public static final class Builder {

        private final TlvProvisionAssertion tlvProvisionAssertion;
        private List<TlvCertificate> tlvCertificates = null;

        private Builder(TlvProvisionAssertion tlvProvisionAssertion) {
            this.tlvProvisionAssertion = tlvProvisionAssertion;
        }

        public TlvServerProvisionAssertion build() {
            final TlvServerProvisionAssertion tlvServerProvisionAssertion = new TlvServerProvisionAssertion(this);
            tlvServerProvisionAssertion.validate();
            return tlvServerProvisionAssertion;
        }

        /**
         * A non-null list is copied, so later changes to the caller's list do not reach the built
         * object; passing null clears any earlier list.
         */
        public Builder setTlvCertificates(List<TlvCertificate> certificates) {
            if (certificates != null) {
                this.tlvCertificates = new ArrayList<>(certificates);
            } else {
                tlvCertificates = null;
            }
            return this;
        }
    }

    public TlvServerProvisionAssertion(byte[] tlvEncoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlvEncoded);
        this.tlvProvisionAssertion = new TlvProvisionAssertion(decoder.getTlv());
        // certificate tag
        if (decoder.isTag((short) 10509)) {
            tlvCertificates = new ArrayList<>();
            while (decoder.isTag((short) 10509)) {
                tlvCertificates.add(new TlvCertificate(decoder.getTlv()));
            }
        }
    }

    public static Builder newBuilder(TlvProvisionAssertion tlvProvisionAssertion) {
        return new Builder(tlvProvisionAssertion);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvProvisionAssertion.encode());
        // Null and empty lists both emit no certificate elements, leaving only the nested
        // assertion under the outer tag.
        if (tlvCertificates != null && tlvCertificates.size() > 0) {
            for (TlvCertificate cert: tlvCertificates) {
                encoder.putValue(cert.encode());
            }
        }
        return encoder.encode();
    }

    public List<TlvCertificate> getTlvCertificates() {
        // Callers get a read-only view of the list, and a null list is returned as null.
        return tlvCertificates == null ? null : Collections.unmodifiableList(tlvCertificates);
    }

    public TlvProvisionAssertion getTlvProvisionAssertion() {
        return tlvProvisionAssertion;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (this.tlvProvisionAssertion == null) {
            throw new IllegalArgumentException("tlvProvisionAssertion is null");
        }
        this.tlvProvisionAssertion.validate();
        if (tlvCertificates != null && tlvCertificates.size() > 0) {
            for (TlvCertificate cert: this.tlvCertificates) {
                cert.validate();
            }
        }
    }
}
