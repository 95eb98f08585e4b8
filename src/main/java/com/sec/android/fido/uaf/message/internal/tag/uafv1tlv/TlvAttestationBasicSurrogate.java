/*
 * Builds, encodes and decodes the surrogate basic attestation TLV, whose value is one nested
 * signature. The Builder path runs validate() in build(). The byte-array constructor takes the
 * first decoded item as the signature and does not validate it.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Surrogate basic attestation: the registration data signed with the new key itself, no
 * certificate.
 */
public final class TlvAttestationBasicSurrogate extends Tlv {

    private static final short sTag = Tag.TAG_ATTESTATION_BASIC_SURROGATE;

    private final TlvSignature mTlvSignature;

    private TlvAttestationBasicSurrogate(final Builder builder) {
        super(sTag);
        this.mTlvSignature = builder.mTlvSignature;
    }

    public static Builder newBuilder(final TlvSignature tlvSignature) {
        return new Builder(tlvSignature);
    }

    public static final class Builder extends Tlv.Builder {

        private final TlvSignature mTlvSignature;

        private Builder(final TlvSignature tlvSignature) {
            this.mTlvSignature = tlvSignature;
        }

        @Override
        public TlvAttestationBasicSurrogate build() {
            final TlvAttestationBasicSurrogate tlv = new TlvAttestationBasicSurrogate(this);
            tlv.validate();
            return tlv;
        }
    }

    public TlvAttestationBasicSurrogate(final byte[] encoded) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // This constructor reads a single item from the decoder and nothing after it.
        this.mTlvSignature = new TlvSignature(decoder.getTlv());
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // The outer value is exactly the signature's own encoding, which the decoding constructor
        // reads back as its first item.
        encoder.putValue(mTlvSignature.encode());
        return encoder.encode();
    }

    public TlvSignature getTlvSignature() {
        return mTlvSignature;
    }

    @Override
    public String toString() {
        return "TlvAttestationBasicSurrogate { sTag = " + sTag + ", mTlvSignature = " + mTlvSignature + " }";
    }

    @Override
    public void validate() {
        // Null is checked first so a missing signature fails with this message rather than a
        // NullPointerException from the next call.
        Preconditions.checkNotNull(mTlvSignature, "mTlvSignature is NULL");
        mTlvSignature.validate();
    }
}
