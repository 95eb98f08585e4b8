/*
 * Wraps a TlvProvisionAssertion together with an optional list of certificates, encoded under tag
 * 14598. Decoding reads the assertion child first, then reads every element tagged 10509 that
 * follows as a TlvCertificate. encode() writes the assertion and then each certificate in list
 * order. A null certificate list and an empty one are treated the same: nothing is encoded and
 * validated for them, and the getter returns an empty list.
 */
package com.samsung.android.samsungpass.passservice.Operation.Tlv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TlvServerProvisionAssertion implements Tlv {

    private static final short sTag = 14598;
    /**
     * The field stays null when the builder never sets certificates or when no tag-10509 element
     * follows the assertion during decoding.
     */
    private List<TlvCertificate> tlvCertificates = null;
    private final TlvProvisionAssertion tlvProvisionAssertion;

    public static final class Builder {
        private List<TlvCertificate> tlvCertificates = null;
        private final TlvProvisionAssertion tlvProvisionAssertion;

        private Builder(TlvProvisionAssertion tlvProvisionAssertion) {
            this.tlvProvisionAssertion = tlvProvisionAssertion;
        }

        public static List getTlvCertificates(Builder builder) {
            return builder.tlvCertificates;
        }

        public static TlvProvisionAssertion getTlvProvisionAssertion(Builder builder) {
            return builder.tlvProvisionAssertion;
        }

        public Builder setTlvCertificates(List<TlvCertificate> tlvCertificates) {
            if (tlvCertificates != null) {
                // Copies the caller's list, so adding to or removing from that list afterwards
                // does not change the builder; the certificate objects themselves are shared.
                this.tlvCertificates = new ArrayList(tlvCertificates);
            } else {
                // Passing null clears any list set earlier.
                this.tlvCertificates = null;
            }
            return this;
        }

        public TlvServerProvisionAssertion build() {
            TlvServerProvisionAssertion tlvServerProvisionAssertion = new TlvServerProvisionAssertion(this);
            tlvServerProvisionAssertion.validate();
            return tlvServerProvisionAssertion;
        }
    }

    private TlvServerProvisionAssertion(Builder builder) {
        this.tlvProvisionAssertion = Builder.getTlvProvisionAssertion(builder);
        this.tlvCertificates = Builder.getTlvCertificates(builder);
    }

    public TlvServerProvisionAssertion(byte[] bytes) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, bytes);
        this.tlvProvisionAssertion = new TlvProvisionAssertion(decoder.getTlv());
        // Certificates are optional and follow the assertion
        if (decoder.isTag((short) 10509)) {
            // The list is created only once a first certificate tag is seen, so input without
            // certificates leaves the field null.
            this.tlvCertificates = new ArrayList();
            // Keeps reading while the next element carries the certificate tag; for example, an
            // assertion followed by two such elements produces a list of size 2 in input order.
            while (decoder.isTag((short) 10509)) {
                this.tlvCertificates.add(new TlvCertificate(decoder.getTlv()));
            }
        }
    }

    public TlvProvisionAssertion getTlvProvisionAssertion() {
        return this.tlvProvisionAssertion;
    }

    public List<TlvCertificate> getTlvCertificates() {
        // Callers always get a list and never null; the list cannot be modified, but it is a view,
        // so it reflects the stored list.
        if (this.tlvCertificates == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(this.tlvCertificates);
    }

    public static Builder newBuilder(TlvProvisionAssertion tlvProvisionAssertion) {
        return new Builder(tlvProvisionAssertion);
    }

    @Override
    public void validate() {
        if (this.tlvProvisionAssertion == null) {
            throw new IllegalArgumentException("tlvProvisionAssertion is null");
        }
        this.tlvProvisionAssertion.validate();
        // Each certificate is validated only after the assertion passes, and a null or empty list
        // skips the loop.
        if (this.tlvCertificates != null && this.tlvCertificates.size() > 0) {
            for (TlvCertificate tlvCertificate : this.tlvCertificates) {
                tlvCertificate.validate();
            }
        }
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.tlvProvisionAssertion.encode());
        // Certificates follow the assertion in list order, which is the order the byte constructor
        // collects them in.
        if (this.tlvCertificates != null && this.tlvCertificates.size() > 0) {
            for (TlvCertificate tlvCertificate : this.tlvCertificates) {
                encoder.putValue(tlvCertificate.encode());
            }
        }
        return encoder.encode();
    }

    @Override
    public String toString() {
        return "hidden field";
    }
}
