/*
 * Carries one unsigned 16-bit count in a TLV under the enrolled ids counts tag. The count is
 * stored as a boxed short and read back through getCounts as an int masked into the range 0 to
 * 65535. Built through the builder it is validated at once, and validate allows only 0 through 10.
 * Decoded from bytes it is not validated.
 */
package com.sec.android.fido.uaf.message.internal.ext.sec.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class SecTlvUserEnrolledIdsCounts extends Tlv {
    private static final short sTag = SecTag.TAG_EXT_USER_ENROLLED_IDS_COUNTS;

    private final Short mCounts;

    private SecTlvUserEnrolledIdsCounts(final Builder builder) {
        super(sTag);
        this.mCounts = builder.mCounts;
    }

    public SecTlvUserEnrolledIdsCounts(final byte[] bytes) {
        super(sTag);
        // The 16-bit value is held in a signed short, so 0xFFFF is stored as -1; getCounts and
        // validate mask it back.
        this.mCounts = TlvDecoder.newDecoder(sTag, bytes).getUint16();
    }

    public static Builder newBuilder(final short pCounts) {
        return new Builder(pCounts);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putUint16(mCounts)
                .encode();
    }

    public int getCounts() {
        // The mask restores the unsigned value: a stored -1 gives 65535, and a stored 7 gives 7.
        return mCounts & 0xFFFF;
    }

    @Override
    public String toString() {
        return "TlvAssertionInfo { "
                + "sTag = " + sTag + ", "
                + "mCounts = " + this.mCounts + " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(this.mCounts, "mCounts is NULL");
        // Because of the mask, a stored -1 is compared as 65535 and fails; only 0 through 10 pass.
        Preconditions.checkArgument((mCounts & 0xFFFF) <= 10, "mCounts is INVALID");
    }

    public static final class Builder extends Tlv.Builder {
        private Short mCounts;

        private Builder(final short pCounts) {
            // The primitive argument is autoboxed, so a count from the builder is never null.
            this.mCounts = pCounts;
        }

        @Override
        public SecTlvUserEnrolledIdsCounts build() {
            final SecTlvUserEnrolledIdsCounts tlv = new SecTlvUserEnrolledIdsCounts(this); //NOPMD
            tlv.validate();
            return tlv;
        }
    }
}
