/*
 * Represents a command under tag 0x351C that carries a client challenge, a server access control
 * list, a signature and a list of certificates, in that fixed order. The builder takes all four at
 * once, and build runs validate, which rejects any null part and then validates each nested
 * element, certificates included. The byte-array constructor decodes the three single elements by
 * position and then collects every following certificate-tagged element. encode writes them back
 * in the same order.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.util.ArrayList;
import java.util.List;

public class TlvServerVerifyAccessControlListCommand implements Tlv {

    private static final short sTag = 0x351C;
    private final TlvClientChallenge tlvClientChallenge;
    private final TlvServerAccessControlList tlvServerAccessControlList;
    private final TlvSignature tlvSignature;
    /**
     * On the decode path this is never null, at worst an empty list; on the builder path it is the
     * list the caller passed, held without copying.
     */
    private final List<TlvCertificate> tlvCertificates;

    private TlvServerVerifyAccessControlListCommand(Builder builder) {
        this.tlvClientChallenge = builder.tlvClientChallenge;
        this.tlvServerAccessControlList = builder.tlvServerAccessControlList;
        this.tlvSignature = builder.tlvSignature;
        this.tlvCertificates = builder.tlvCertificates;
    }

    public static final class Builder {

        private final TlvClientChallenge tlvClientChallenge;
        private final TlvServerAccessControlList tlvServerAccessControlList;
        private final TlvSignature tlvSignature;
        private final List<TlvCertificate> tlvCertificates;

        private Builder(TlvClientChallenge tlvClientChallenge,
                        TlvServerAccessControlList tlvServerAccessControlList,
                        TlvSignature tlvSignature,
                        List<TlvCertificate> tlvCertificates) {
            this.tlvClientChallenge = tlvClientChallenge;
            this.tlvServerAccessControlList = tlvServerAccessControlList;
            this.tlvSignature = tlvSignature;
            this.tlvCertificates = tlvCertificates;
        }

        public TlvServerVerifyAccessControlListCommand build() {
            final TlvServerVerifyAccessControlListCommand tlvServerVerifyAccessControlListCommand = new TlvServerVerifyAccessControlListCommand(this);
            tlvServerVerifyAccessControlListCommand.validate();
            return tlvServerVerifyAccessControlListCommand;
        }
    }

    /**
     * The three getTlv calls rely on the elements appearing as challenge, then access control
     * list, then signature; any other order would hand the wrong bytes to each constructor.
     * Decoding does not call validate.
     */
    public TlvServerVerifyAccessControlListCommand(byte[] tlvEncoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlvEncoded);
        this.tlvClientChallenge = new TlvClientChallenge(decoder.getTlv());
        this.tlvServerAccessControlList = new TlvServerAccessControlList(decoder.getTlv());
        this.tlvSignature = new TlvSignature(decoder.getTlv());
        // Starting from an empty list means that zero trailing certificates give an empty list,
        // which passes the null check in validate.
        this.tlvCertificates = new ArrayList<>();

        // certificate tag
        while (decoder.isTag((short) 10509)) {
            this.tlvCertificates.add(new TlvCertificate(decoder.getTlv()));
        }
    }

    public static Builder newBuilder(TlvClientChallenge tlvClientChallenge, TlvServerAccessControlList tlvServerAccessControlList, TlvSignature tlvSignature, List<TlvCertificate> tlvCertificates) {
        return new Builder(tlvClientChallenge, tlvServerAccessControlList, tlvSignature, tlvCertificates);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.tlvClientChallenge.encode());
        encoder.putValue(this.tlvServerAccessControlList.encode());
        encoder.putValue(this.tlvSignature.encode());

        // With no certificates, only the three nested elements are written. This loop dereferences
        // the list, which validate in build guarantees is non-null.
        for (TlvCertificate certificate : this.tlvCertificates) {
            encoder.putValue(certificate.encode());
        }
        return encoder.encode();
    }

    public List<TlvCertificate> getTlvCertificates() {
        // Returns the held list itself, so changes made through it alter what encode writes.
        return this.tlvCertificates;
    }

    public TlvClientChallenge getTlvClientChallenge() {
        return this.tlvClientChallenge;
    }

    public TlvServerAccessControlList getTlvServerAccessControlList() {
        return this.tlvServerAccessControlList;
    }

    public TlvSignature getTlvSignature() {
        return this.tlvSignature;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (this.tlvClientChallenge == null) {
            throw new IllegalArgumentException("tlvClientChallenge is null");
        }

        this.tlvClientChallenge.validate();

        if (this.tlvServerAccessControlList == null) {
            throw new IllegalArgumentException("tlvServerAccessControlList is null");
        }

        this.tlvServerAccessControlList.validate();

        if (this.tlvSignature == null) {
            throw new IllegalArgumentException("tlvSignature is null");
        }

        this.tlvSignature.validate();

        // Unlike the single elements, an empty certificate list is accepted; only null fails.
        if (this.tlvCertificates == null) {
            throw new IllegalArgumentException("tlvCertificates is null");
        }

        for (TlvCertificate certificate : this.tlvCertificates) {
            certificate.validate();
        }
    }
}
