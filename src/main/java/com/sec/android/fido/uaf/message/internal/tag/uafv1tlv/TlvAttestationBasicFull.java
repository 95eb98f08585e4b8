/*
 * Builds, encodes and decodes the full basic attestation TLV, filling the two fields either
 * through the Builder, whose build() runs validate(), or through the byte-array constructor.
 * encode() writes the signature's own encoding first, then one certificate-tag TLV per
 * certificate, all inside the outer tag. The decoding constructor reads that same layout back in
 * the same order, so the two must change together.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Full basic attestation: the registration data signed with the attestation key, then the
 * attestation certificate chain (DER), leaf first.
 */
public final class TlvAttestationBasicFull extends Tlv {

    private static final short sTag = Tag.TAG_ATTESTATION_BASIC_FULL;
    /**
     * Tag that wraps each certificate separately inside the outer value, one TLV per certificate.
     */
    private static final short sCertTag = Tag.TAG_ATTESTATION_CERT;

    private final TlvSignature mTlvSignature;
    /**
     * Certificates in stored order; encode() writes them in this order and the decoding
     * constructor keeps the order it reads them in.
     */
    private final List<byte[]> mAttestationCerts;

    private TlvAttestationBasicFull(final Builder builder) {
        super(sTag);
        this.mTlvSignature = builder.mTlvSignature;
        this.mAttestationCerts = builder.mAttestationCerts;
    }

    public static Builder newBuilder(final TlvSignature tlvSignature, final List<byte[]> attestationCerts) {
        return new Builder(tlvSignature, attestationCerts);
    }

    public static final class Builder extends Tlv.Builder {

        private final TlvSignature mTlvSignature;
        private final List<byte[]> mAttestationCerts;

        private Builder(final TlvSignature tlvSignature, final List<byte[]> attestationCerts) {
            this.mTlvSignature = tlvSignature;
            // A null list stays null so validate() reports it; otherwise the copy keeps later
            // changes to the caller's list out of the built object.
            this.mAttestationCerts = attestationCerts == null ? null : new ArrayList<>(attestationCerts);
        }

        @Override
        public TlvAttestationBasicFull build() {
            final TlvAttestationBasicFull tlv = new TlvAttestationBasicFull(this);
            tlv.validate();
            return tlv;
        }
    }

    public TlvAttestationBasicFull(final byte[] encoded) {
        super(sTag);
        // Unlike build(), this path runs no validate(), so a value holding only a signature yields
        // an empty certificate list that is rejected only if validate() is called later.
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.mTlvSignature = new TlvSignature(decoder.getTlv());
        this.mAttestationCerts = new ArrayList<>();
        // Keeps reading certificates while the next item carries the certificate tag; when the
        // first item after the signature has another tag, the loop ends at once with zero
        // certificates.
        while (decoder.isTag(sCertTag)) {
            mAttestationCerts.add(TlvDecoder.newDecoder(sCertTag, decoder.getTlv()).getValue());
        }
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(mTlvSignature.encode());
        for (byte[] cert : mAttestationCerts) {
            encoder.putValue(TlvEncoder.newEncoder(sCertTag).putValue(cert).encode());
        }
        return encoder.encode();
    }

    public TlvSignature getTlvSignature() {
        return mTlvSignature;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<byte[]> getAttestationCertList() {
        return mAttestationCerts;
    }

    @Override
    public String toString() {
        return "TlvAttestationBasicFull { sTag = " + sTag + ", mTlvSignature = " + mTlvSignature
                + ", certificates = " + (mAttestationCerts == null ? 0 : mAttestationCerts.size()) + " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mTlvSignature, "mTlvSignature is NULL");
        mTlvSignature.validate();
        Preconditions.checkNotNull(mAttestationCerts, "mAttestationCerts is NULL");
        Preconditions.checkCondition(!mAttestationCerts.isEmpty(), "mAttestationCerts is EMPTY");
        for (byte[] cert : mAttestationCerts) {
            Preconditions.checkCondition(cert != null && cert.length > 0, "mAttestationCerts has EMPTY");
        }
    }
}
