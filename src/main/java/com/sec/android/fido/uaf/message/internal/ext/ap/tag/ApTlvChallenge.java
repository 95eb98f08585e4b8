/*
 * Wraps a challenge as a TLV element with tag 0x25 whose value is between 8 and 64 raw bytes.
 * Builder.build constructs the element and checks that range before returning it. The byte-array
 * constructor decodes the value and leaves validation to the caller, and encode writes the stored
 * bytes under the same tag.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Challenge : 0x25
 */
public final class ApTlvChallenge extends Tlv {

    private final byte[] mChallenge;
    private static final short sTag = 0x25;

    private ApTlvChallenge(final Builder builder) {
        super(sTag);
        mChallenge = builder.mChallenge;
    }

    public ApTlvChallenge(final byte[] b) {
        super(sTag);
        TlvDecoder d = TlvDecoder.newDecoder(sTag, b);

        mChallenge = d.getValue();
    }

    public static Builder newBuilder(byte[] challenge) {
        return new Builder(challenge);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(mChallenge)
                .encode();
    }

    /**
     * Returns the array held in mChallenge, the same reference that was stored at construction.
     */
    public byte[] getFinalChallenge() {
        return mChallenge;
    }

    @Override
    public String toString() {
        return "ApTlvChallenge { " +
                "sTag = " + sTag +
                ", mChallenge = " + mChallenge +
                " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mChallenge, "mChallenge is NULL");
        // Both ends are inclusive: lengths 8 and 64 pass, 7 and 65 fail, and the message shows the
        // length found.
        Preconditions.checkArgument(8 <= mChallenge.length && mChallenge.length <= 64,
                "mChallenge is INVALID[8...64] :  " + mChallenge.length);
    }

    //------------------------------[ Builder ]-------------------------------//
    public static final class Builder extends Tlv.Builder {

        private byte[] mChallenge;

        private Builder(byte[] challenge) {
            mChallenge = challenge;
        }

        /**
         * Returns only an element whose challenge passed the 8 to 64 byte check.
         */
        @Override
        public ApTlvChallenge build() {
            ApTlvChallenge o = new ApTlvChallenge(this);
            o.validate();
            return o;
        }
    }
}
