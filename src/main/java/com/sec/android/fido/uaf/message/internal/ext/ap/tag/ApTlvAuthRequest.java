/*
 * Bundles auth data, an algorithm element and a signature element into one nested TLV element
 * under TAG_UAFV1_AUTH_REQUEST. The three children always travel in a fixed order, auth data then
 * algorithm then signature. encode writes their encoded elements in that order, and the decoding
 * constructor reads them back with three getTlv calls in the same order. validate null-checks each
 * child and delegates to its validate, and ApTlvAuthData does the same for its challenge and user
 * name. As a result, one build call on the request also checks the algorithm byte and the nested
 * auth-data elements.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvAuthRequest extends Tlv {

    private static final short sTag = ApTag.TAG_UAFV1_AUTH_REQUEST;

    private final ApTlvAuthData mApTlvAuthData;
    private final ApTlvAlgorithm mApTlvAlgorithm;
    private final ApTlvSignature mApTlvSignature;

    private ApTlvAuthRequest(final Builder builder) {
        super(sTag);

        this.mApTlvAuthData = builder.mApTlvAuthData;
        this.mApTlvAlgorithm = builder.mApTlvAlgorithm;
        this.mApTlvSignature = builder.mApTlvSignature;
    }


    public ApTlvAuthRequest(final byte[] rawData) {
        super(sTag);

        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, rawData);
        // Position decides type: the first child goes to ApTlvAuthData, the second to
        // ApTlvAlgorithm and the third to ApTlvSignature, matching encode's order. None of these
        // children is validated on this path.
        this.mApTlvAuthData = new ApTlvAuthData(decoder.getTlv());
        this.mApTlvAlgorithm = new ApTlvAlgorithm(decoder.getTlv());
        this.mApTlvSignature = new ApTlvSignature(decoder.getTlv());
    }

    public ApTlvAlgorithm getApTlvAlgorithm() {
        return this.mApTlvAlgorithm;
    }

    public ApTlvAuthData getApTlvAuthData() {
        return this.mApTlvAuthData;
    }

    public ApTlvSignature getApTlvSignature() {
        return this.mApTlvSignature;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName());
        sb.append(" { sTag = ");
        sb.append(sTag);
        sb.append(", mApTlvAuthData = ");
        sb.append(this.mApTlvAuthData);
        sb.append(", mApTlvAlgorithm = ");
        sb.append(this.mApTlvAlgorithm);
        sb.append(", mApTlvSignature = ");
        sb.append(this.mApTlvSignature);
        sb.append(" }");

        return sb.toString();
    }


    @Override
    public void validate() {
        // Checks run in child order and stop at the first failure. For example, with valid auth
        // data and an algorithm of 0x02, the call fails with "mAlgorithm is INVALID :  2" and the
        // signature is never checked.
        Preconditions.checkNotNull(this.mApTlvAuthData, "mApTlvAuthData is NULL");
        this.mApTlvAuthData.validate();

        Preconditions.checkNotNull(mApTlvAlgorithm, "mApTlvAlgorithm is NULL");
        this.mApTlvAlgorithm.validate();

        Preconditions.checkNotNull(mApTlvSignature, "mApTlvSignature is NULL");
        this.mApTlvSignature.validate();
    }


    public static final class Builder extends Tlv.Builder {

        private ApTlvAuthData mApTlvAuthData;
        private ApTlvAlgorithm mApTlvAlgorithm;
        private ApTlvSignature mApTlvSignature;

        /**
         * The parameter apTlvSignatureAlgorithm is stored in mApTlvAlgorithm. It is the same
         * ApTlvAlgorithm type, so validate limits it to 0x03 like any other algorithm element.
         */
        private Builder(ApTlvAuthData apTlvAuthData, ApTlvAlgorithm apTlvSignatureAlgorithm, ApTlvSignature apTlvSignature) {
            this.mApTlvAuthData = apTlvAuthData;
            this.mApTlvAlgorithm = apTlvSignatureAlgorithm;
            this.mApTlvSignature = apTlvSignature;
        }

        @Override
        public ApTlvAuthRequest build() {
            final ApTlvAuthRequest apTlvAuthRequest = new ApTlvAuthRequest(this);
            // build validates the whole tree of children before returning, so a request it returns
            // has passed every child's check.
            apTlvAuthRequest.validate();

            return apTlvAuthRequest;
        }
    }

    public static Builder newBuilder(ApTlvAuthData apTlvAuthData, ApTlvAlgorithm apTlvSignatureAlgorithm, ApTlvSignature apTlvSignature) {
        return new Builder(apTlvAuthData, apTlvSignatureAlgorithm, apTlvSignature);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // This order fixes the layout that the decoding constructor expects, so the two must
        // change together. encode does not validate, and a null child throws NullPointerException
        // here.
        encoder.putValue(this.mApTlvAuthData.encode());
        encoder.putValue(this.mApTlvAlgorithm.encode());
        encoder.putValue(this.mApTlvSignature.encode());

        return encoder.encode();
    }
}
