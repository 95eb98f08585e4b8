/*
 * Pairs a TlvKrd with an attestation TLV into one composite TLV. Decoding reads the TlvKrd first
 * and then picks the attestation class from the next tag; encode writes the two in that same
 * order. Instances from the builder are validated in build(), which requires both parts and has
 * each validate itself.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvRegAssertion extends Tlv {
    public static final class Builder extends Tlv.Builder {
        private TlvKrd mTlvKrd;
        /**
         * Typed as the base Tlv so it can hold either attestation form decoded below or whatever
         * Tlv the builder is given.
         */
        private final Tlv mTlvAttestation;

        private Builder(TlvKrd krd, Tlv attestation) {
            mTlvKrd = krd;
            mTlvAttestation = attestation;
        }

        @Override
        public TlvRegAssertion build() {
            TlvRegAssertion regAssertion = new TlvRegAssertion(this);
            regAssertion.validate();
            return regAssertion;
        }
    }

    private static final short sTag = (short) 0x3E01; // REG_ASSERTION

    private final TlvKrd mTlvKrd;

    private final Tlv mTlvAttestation;

    private TlvRegAssertion(Builder builder) {
        super(sTag);

        mTlvKrd = builder.mTlvKrd;
        mTlvAttestation = builder.mTlvAttestation;
    }

    public TlvRegAssertion(byte[] encoded) {
        super(sTag);

        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // The TlvKrd child must come first; its own constructor decodes the required and optional
        // children inside it.
        mTlvKrd = new TlvKrd(decoder.getTlv());
        // 15879: full basic attestation; anything else is decoded as surrogate
        if (decoder.isTag((short) 15879)) {
            mTlvAttestation = new TlvAttestationBasicFull(decoder.getTlv());
        } else {
            mTlvAttestation = new TlvAttestationBasicSurrogate(decoder.getTlv());
        }
    }

    /**
     * Any Tlv is accepted as the attestation; build() throws if either argument is null.
     */
    public static Builder newBuilder(TlvKrd tlvKrd, Tlv attestationResult) {
        return new Builder(tlvKrd, attestationResult);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(mTlvKrd.encode());
        if (mTlvAttestation != null) {
            encoder.putValue(mTlvAttestation.encode());
        }
        return encoder.encode();
    }

    /**
     * Returns the attestation child of whichever kind was stored, so after decoding it may be a
     * TlvAttestationBasicFull or a TlvAttestationBasicSurrogate.
     */
    public Tlv getTlvAttestationBasicFull() {
        return mTlvAttestation;
    }

    public TlvKrd getTlvKrd() {
        return mTlvKrd;
    }

    @Override
    public String toString() {
        return "TlvRegAssertion { sTag = " + sTag + ", mTlvKrd = " + mTlvKrd
                + ", mTlvAttestationBasicFull = " + mTlvAttestation + " }";
    }

    @Override
    public void validate() {
        // The TlvKrd is checked before the attestation, and each part is validated in turn after
        // its null check.
        Preconditions.checkNotNull(mTlvKrd, "mTlvKrd is NULL");
        mTlvKrd.validate();

        Preconditions.checkNotNull(mTlvAttestation, "mTlvAttestation is NULL");
        mTlvAttestation.validate();
    }
}
