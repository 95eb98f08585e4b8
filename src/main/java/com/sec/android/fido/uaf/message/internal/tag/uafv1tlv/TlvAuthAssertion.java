/*
 * Builds, encodes and decodes the authentication assertion TLV, whose value is two nested parts:
 * signed data first, then the signature. encode() and the decoding constructor rely on that same
 * order, so changing one side alone breaks round trips. build() runs validate(), which null-checks
 * each part before calling its own validate(); the decoding constructor runs no validation.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * UAF v1 authentication assertion: the signed data and the signature over it.
 */
public final class TlvAuthAssertion extends Tlv {

    private static final short sTag = Tag.TAG_UAFV1_AUTH_ASSERTION;

    private final TlvSignedData mTlvSignedData;
    private final TlvSignature mTlvSignature;

    private TlvAuthAssertion(final Builder builder) {
        super(sTag);
        this.mTlvSignedData = builder.mTlvSignedData;
        this.mTlvSignature = builder.mTlvSignature;
    }

    /**
     * Arguments are not checked until build().
     */
    public static Builder newBuilder(final TlvSignedData tlvSignedData, final TlvSignature tlvSignature) {
        return new Builder(tlvSignedData, tlvSignature);
    }

    public static final class Builder extends Tlv.Builder {

        private final TlvSignedData mTlvSignedData;
        private final TlvSignature mTlvSignature;

        private Builder(final TlvSignedData tlvSignedData, final TlvSignature tlvSignature) {
            this.mTlvSignedData = tlvSignedData;
            this.mTlvSignature = tlvSignature;
        }

        @Override
        public TlvAuthAssertion build() {
            final TlvAuthAssertion tlv = new TlvAuthAssertion(this);
            tlv.validate();
            return tlv;
        }
    }

    public TlvAuthAssertion(final byte[] encoded) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // Order must match encode(): the first nested item is the signed data, the second the
        // signature.
        this.mTlvSignedData = new TlvSignedData(decoder.getTlv());
        this.mTlvSignature = new TlvSignature(decoder.getTlv());
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // Each part's own encode() output is appended to the outer value, signed data before
        // signature.
        encoder.putValue(mTlvSignedData.encode());
        encoder.putValue(mTlvSignature.encode());
        return encoder.encode();
    }

    public TlvSignedData getTlvSignedData() {
        return mTlvSignedData;
    }

    public TlvSignature getTlvSignature() {
        return mTlvSignature;
    }

    @Override
    public String toString() {
        return "TlvAuthAssertion { sTag = " + sTag + ", mTlvSignedData = " + mTlvSignedData + ", mTlvSignature = "
                + mTlvSignature + " }";
    }

    @Override
    public void validate() {
        // Each null check precedes the matching validate() call so a missing part gets a named
        // failure instead of a NullPointerException.
        Preconditions.checkNotNull(mTlvSignedData, "mTlvSignedData is NULL");
        mTlvSignedData.validate();
        Preconditions.checkNotNull(mTlvSignature, "mTlvSignature is NULL");
        mTlvSignature.validate();
    }
}
