/*
 * Wraps one index value, expected to be 32 bytes, in a TLV under the enrolled id info tag. The
 * builder path validates before returning the object; the byte-array constructor does not. encode
 * writes the index back as the value under the same tag. It is the repeated element that
 * SecTlvUserEnrolledIdsInfo collects after its counts element.
 */
package com.sec.android.fido.uaf.message.internal.ext.sec.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class SecTlvUserEnrolledIdInfo extends Tlv {
    private static final short sTag = SecTag.TAG_EXT_USER_ENROLLED_ID_INFO;

    private final byte[] mIndex;

    private SecTlvUserEnrolledIdInfo(final Builder builder) {
        super(sTag);
        this.mIndex = builder.mIndex;
    }

    public SecTlvUserEnrolledIdInfo(final byte[] bytes) {
        super(sTag);
        // The decoded value becomes the index unchecked, so a decoded object may hold any length
        // until validate is called.
        this.mIndex = TlvDecoder.newDecoder(sTag, bytes).getValue();
    }

    public static Builder newBuilder(final byte[] pIndex) {
        return new Builder(pIndex);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(mIndex)
                .encode();
    }

    public byte[] getIndex() {
        // Returns the stored array itself, so a caller who changes it also changes what encode
        // later writes.
        return mIndex;
    }

    @Override
    public String toString() {
        return "SecTlvUserEnrolledIdInfo { "
                + "sTag = " + sTag + ", "
                + "mIndex = " + this.mIndex + " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(this.mIndex, "mIndex is NULL");
        // An equality test, not an upper bound: a 31-byte index and a 33-byte index both fail.
        Preconditions.checkArgument(this.mIndex.length == 32, "mIndex is TOO LONG(should be 32 bytes) :  " + this.mIndex.length);
    }

    public static final class Builder extends Tlv.Builder {
        private byte[] mIndex;

        private Builder(final byte[] pIndex) {
            this.mIndex = pIndex;
        }

        @Override
        public SecTlvUserEnrolledIdInfo build() {
            final SecTlvUserEnrolledIdInfo tlv = new SecTlvUserEnrolledIdInfo(this); //NOPMD
            tlv.validate();
            return tlv;
        }
    }
}
