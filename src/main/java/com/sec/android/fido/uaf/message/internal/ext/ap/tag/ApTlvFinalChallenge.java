/*
 * Wraps a final challenge as a TLV element with tag 0x2b whose value is at most 32 raw bytes. The
 * Builder stores the caller's array, and build constructs and validates before returning. The
 * decoding constructor only extracts the value. Unlike the challenge element, which needs 8 to 64
 * bytes, this element has no lower bound.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * FinalChallenge : 0x2b
 */
public final class ApTlvFinalChallenge extends Tlv {

    /**
     * Not copied on the Builder path, so the caller's array and this field are the same object.
     */
    private final byte[] mFinalChallenge;
    private static final short sTag = 0x2b;

    private ApTlvFinalChallenge(final Builder builder) {
        super(sTag);
        mFinalChallenge = builder.mFinalChallenge;
    }

    public ApTlvFinalChallenge(final byte[] b) {
        super(sTag);
        TlvDecoder d = TlvDecoder.newDecoder(sTag, b);

        mFinalChallenge = d.getValue();
    }

    public static Builder newBuilder(byte[] finalChallenge) {
        return new Builder(finalChallenge);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(mFinalChallenge)
                .encode();
    }

    public byte[] getFinalChallenge() {
        return mFinalChallenge;
    }

    @Override
    public String toString() {
        return "ApTlvFinalChallenge { " +
                "sTag = " + sTag +
                ", mFinalChallenge = " + mFinalChallenge +
                " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mFinalChallenge, "mFinalChallenge is NULL");
        // Only an upper bound applies: an empty array passes, 32 bytes pass, and 33 fail with the
        // actual length in the message.
        Preconditions.checkArgument(mFinalChallenge.length <= 32,
                "mFinalChallenge is TOO LONG(max 32 bytes) :  " + mFinalChallenge.length);
    }

    //------------------------------[ Builder ]-------------------------------//
    public static final class Builder extends Tlv.Builder {

        private byte[] mFinalChallenge;

        private Builder(byte[] finalChallenge) {
            mFinalChallenge = finalChallenge;
        }

        /**
         * Callers get back only an element whose final challenge is non-null and no longer than 32
         * bytes.
         */
        @Override
        public ApTlvFinalChallenge build() {
            ApTlvFinalChallenge o = new ApTlvFinalChallenge(this);
            o.validate();
            return o;
        }
    }
}
