/*
 * Carries a server-signed auth token assertion under tag 0x391E: a nonce, an auth token, a
 * signature and then zero or more certificate entries, all nested in that order. The byte-array
 * constructor reads the three fixed entries by position, collects certificates while the next tag
 * matches, and does not validate. Builder.build validates, requiring the three fixed fields and a
 * non-null certificate list; unlike the sign-up reply, an empty list passes. There is no status
 * code, so encode writes every field unconditionally.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.util.ArrayList;
import java.util.List;

public class TlvServerAuthAuthTokenAssertion implements Tlv {
    private final TlvNonce tlvNonce;
    private final TlvAuthAuthToken tlvAuthAuthToken;
    private final TlvSignature tlvSignature;
    /**
     * Decoding always creates a fresh list here, which may be empty. The builder path stores the
     * list passed to newBuilder.
     */
    private final List<TlvCertificate> tlvCertificates;
    private static final short sTag = (short) 0x391E;

    private TlvServerAuthAuthTokenAssertion(Builder builder) {
        this.tlvNonce = builder.tlvNonce;
        this.tlvAuthAuthToken = builder.tlvAuthAuthToken;
        this.tlvSignature = builder.tlvSignature;
        this.tlvCertificates = builder.tlvCertificates;
    }

    public TlvServerAuthAuthTokenAssertion(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // The first three entries are parsed by position as nonce, token and signature, so their
        // order must match encode.
        tlvNonce = new TlvNonce(decoder.getTlv());
        tlvAuthAuthToken = new TlvAuthAuthToken(decoder.getTlv());
        tlvSignature = new TlvSignature(decoder.getTlv());

        tlvCertificates = new ArrayList<>();
        // Certificate tag
        while (decoder.isTag((short) 10509)) {
            tlvCertificates.add(new TlvCertificate(decoder.getTlv()));
        }
    }

    /**
     * All four parts are fixed when the builder is created. The certificate list passed here
     * becomes the built object's list.
     */
    public static Builder newBuilder(TlvNonce tlvNonce, TlvAuthAuthToken tlvAuthAuthTokenData,
                                     TlvSignature tlvSignature, List<TlvCertificate> tlvCertificate) {
        return new Builder(tlvNonce, tlvAuthAuthTokenData, tlvSignature, tlvCertificate);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvNonce.encode());
        encoder.putValue(tlvAuthAuthToken.encode());
        encoder.putValue(tlvSignature.encode());
        // Certificates come last so that the decoder's tag loop can pick them up. An empty list
        // writes nothing after the signature.
        for (TlvCertificate tlvCertificate : tlvCertificates) {
            encoder.putValue(tlvCertificate.encode());
        }
        return encoder.encode();
    }

    public TlvAuthAuthToken getTlvAuthAuthToken() {
        return tlvAuthAuthToken;
    }

    public List<TlvCertificate> getTlvCertificates() {
        return tlvCertificates;
    }

    public TlvNonce getTlvNonce() {
        return tlvNonce;
    }

    public TlvSignature getTlvSignature() {
        return tlvSignature;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (tlvNonce == null) {
            throw new IllegalArgumentException("tlvNonce is null");
        }
        tlvNonce.validate();

        if (tlvAuthAuthToken == null) {
            throw new IllegalArgumentException("tlvAuthAuthTokenData is null");
        }
        tlvAuthAuthToken.validate();

        if (tlvSignature == null) {
            throw new IllegalArgumentException("tlvSignature is null");
        }
        tlvSignature.validate();

        // Only null is rejected here; an empty list is accepted. Each certificate that is present
        // is validated in list order.
        if (tlvCertificates == null) {
            throw new IllegalArgumentException("tlvCertificates is null");
        }
        for (TlvCertificate tlvCertificate : tlvCertificates) {
            tlvCertificate.validate();
        }
    }

    public static final class Builder {
        private final TlvNonce tlvNonce;
        private final TlvAuthAuthToken tlvAuthAuthToken;
        private final TlvSignature tlvSignature;
        private final List<TlvCertificate> tlvCertificates;

        private Builder(TlvNonce tlvNonce, TlvAuthAuthToken tlvAuthAuthToken,
                        TlvSignature tlvSignature, List<TlvCertificate> tlvCertificates) {
            this.tlvNonce = tlvNonce;
            this.tlvAuthAuthToken = tlvAuthAuthToken;
            this.tlvSignature = tlvSignature;
            this.tlvCertificates = tlvCertificates;
        }

        public TlvServerAuthAuthTokenAssertion build() {
            TlvServerAuthAuthTokenAssertion tlvAuthAuthTokenAssertion = new TlvServerAuthAuthTokenAssertion(this);
            tlvAuthAuthTokenAssertion.validate();
            return tlvAuthAuthTokenAssertion;
        }
    }
}
