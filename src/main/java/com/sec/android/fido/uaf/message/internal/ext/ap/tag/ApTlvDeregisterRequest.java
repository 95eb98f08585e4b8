/*
 * Assembles a deregistration request as a TLV element with tag 0x31 that holds three child
 * elements in a fixed order: the deregister data, an algorithm element and a signature element.
 * The Builder takes all three at once, and build validates the whole tree before returning. The
 * byte-array constructor decodes the children one after another from a single decoder without
 * validating them. encode writes the children in the same order the decoder reads them, and it
 * embeds each child's encoding complete. The request therefore nests the deregister data, which in
 * turn nests the key ID.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * DeregisterRequest : 0x31
 */
public final class ApTlvDeregisterRequest extends Tlv {

    /**
     * The three children are fixed at construction; the class offers no way to replace them
     * afterwards.
     */
    private final ApTlvDeregisterData mApTlvDeregisterData;
    private final ApTlvAlgorithm mApTlvAlgorithm;
    private final ApTlvSignature mApTlvSignature;
    private static final short sTag = 0x31;

    private ApTlvDeregisterRequest(final Builder builder) {
        super(sTag);
        mApTlvDeregisterData =  builder.mApTlvDeregisterData;
        mApTlvAlgorithm =  builder.mApTlvAlgorithm;
        mApTlvSignature =  builder.mApTlvSignature;
    }

    /**
     * Each getTlv call takes the next child from the same decoder, so the reads must stay in the
     * order data, algorithm, signature; swapping two lines would hand one child's bytes to another
     * child's constructor.
     */
    public ApTlvDeregisterRequest(final byte[] b) {
        super(sTag);
        TlvDecoder d = TlvDecoder.newDecoder(sTag, b);

        mApTlvDeregisterData = new ApTlvDeregisterData(d.getTlv());
        mApTlvAlgorithm = new ApTlvAlgorithm(d.getTlv());
        mApTlvSignature = new ApTlvSignature(d.getTlv());
    }

    public static Builder newBuilder(ApTlvDeregisterData apTlvDeregisterData,
                                     ApTlvAlgorithm apTlvAlgorithm,
                                     ApTlvSignature apTlvSignature) {
        return new Builder(apTlvDeregisterData, apTlvAlgorithm, apTlvSignature);
    }

    @Override
    public byte[] encode() {
        // The child order here must match the reads in the decoding constructor, or that
        // constructor could not decode a request encoded here.
        TlvEncoder e = TlvEncoder.newEncoder(sTag);

        e.putValue(mApTlvDeregisterData.encode());
        e.putValue(mApTlvAlgorithm.encode());
        e.putValue(mApTlvSignature.encode());

        return e.encode();
    }

    public ApTlvAlgorithm getApTlvAlgorithm() {
        return mApTlvAlgorithm;
    }

    public ApTlvDeregisterData getApTlvDeregisterData() {
        return mApTlvDeregisterData;
    }

    public ApTlvSignature getApTlvSignature() {
        return mApTlvSignature;
    }

    @Override
    public String toString() {
        return "ApTlvDeregisterRequest { " +
                "sTag = " + sTag +
                ", mApTlvDeregisterData = " + mApTlvDeregisterData +
                ", mApTlvAlgorithm = " + mApTlvAlgorithm +
                ", mApTlvSignature = " + mApTlvSignature +
                " }";
    }

    @Override
    public void validate() {
        // Each child is null-checked before its own validate is called, so a missing child is
        // reported by name rather than as a failure inside the call.
        Preconditions.checkNotNull(mApTlvDeregisterData, "mApTlvDeregisterData is NULL");
        mApTlvDeregisterData.validate();

        Preconditions.checkNotNull(mApTlvAlgorithm, "mApTlvAlgorithm is NULL");
        mApTlvAlgorithm.validate();

        Preconditions.checkNotNull(mApTlvSignature, "mApTlvSignature is NULL");
        mApTlvSignature.validate();
    }

    //------------------------------[ Builder ]-------------------------------//
    public static final class Builder extends Tlv.Builder {

        private ApTlvDeregisterData mApTlvDeregisterData;
        private ApTlvAlgorithm mApTlvAlgorithm;
        private ApTlvSignature mApTlvSignature;

        private Builder(ApTlvDeregisterData apTlvDeregisterData,
                        ApTlvAlgorithm apTlvAlgorithm,
                        ApTlvSignature apTlvSignature) {
            mApTlvDeregisterData = apTlvDeregisterData;
            mApTlvAlgorithm = apTlvAlgorithm;
            mApTlvSignature = apTlvSignature;
        }

        /**
         * Validating the request walks into every child, so build fails if any nested element,
         * down to the key ID, breaks its own rules.
         */
        @Override
        public ApTlvDeregisterRequest build() {
            ApTlvDeregisterRequest o = new ApTlvDeregisterRequest(this);
            o.validate();
            return o;
        }

    }
}
